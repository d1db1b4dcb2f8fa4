/*
 * Builds the rush-round tab. inflateLayout inflates the page, adds the custom tab row into its
 * frame, and keeps the pager, tab row and error view; initView, run after the views are bound,
 * wires the reload button and asks for the rounds. A good reply turns each round into a tab title
 * and a round-list page in the same order, so tab i opens page i; a non-zero status or a failure
 * shows the error view.
 */
package com.cynetix.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cynetix.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.RushBuyRoundBean;
import com.cynetix.shoppingguide.model.response.BaseResponse;
import com.cynetix.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cynetix.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dataoke.shoppingguide.app548076.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The rush-round tab: loads the rounds and shows one round list per round, titled with its time.
 */
public class IndexDdqFragment extends BaseFragment {
    private ViewPager viewPager;
    private CustomTabLayout tabLayout;
    /**
     * Hidden at the start of each request and shown again on a failed one.
     */
    private View errorView;

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in rootView, which BaseFragment's onCreateView returns.
        rootView = inflater.inflate(R.layout.fragment_index_ddq, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        errorView = rootView.findViewById(R.id.linear_error_reload);
        FrameLayout tab = (FrameLayout) rootView.findViewById(R.id.tab);
        // The tab row lives in its own layout file, so it is inflated into the frame first and
        // only then looked up inside it.
        tab.addView(inflater.inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
    }

    @Override
    protected void initView() {
        rootView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRounds();
            }
        });
        loadRounds();
    }

    private void loadRounds() {
        // Hide the error view up front so a retry that succeeds leaves no stale error on screen.
        errorView.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode("ddq/rounds"));
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getRushRounds(ParamUtil.buildParams(map, context)),
                new Action1<BaseResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(BaseResponse<List<RushBuyRoundBean>> response) {
                        if (response.getStatus() != 0) {
                            errorView.setVisibility(View.VISIBLE);
                            return;
                        }
                        showRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * An empty list gives a pager with no pages and a tab row with no titles.
     */
    private void showRounds(List<RushBuyRoundBean> rounds) {
        List<String> titles = new ArrayList<>();
        List<IndexDdqListFragment> pages = new ArrayList<>();
        List<TabEntity> tabEntities = new ArrayList<>();
        for (RushBuyRoundBean round : rounds) {
            titles.add(round.getRound_show());
            pages.add(IndexDdqListFragment.newInstance(round));
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(round.getRound_show());
            tabEntities.add(tabEntity);
        }
        // The child fragment manager nests the round pages under this fragment; every reply builds
        // a new adapter and tab row, replacing the old ones.
        BaseChildFragmentAdapter pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        pagerAdapter.setData(titles, pages);
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is set, so the tab row marks the pager's current page.
        tabLayout.setViewPager(viewPager, tabEntities);
    }
}
