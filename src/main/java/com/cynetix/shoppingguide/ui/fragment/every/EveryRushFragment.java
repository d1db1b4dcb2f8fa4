/*
 * Hosts two child list pages in a ViewPager below a banner image. Two header tabs mark the
 * selected page through height, background, icon and text color. inflateContent keeps the pager,
 * the cut line and the SwipeToLoadLayout in static fields, and ButterKnife binds the tab views.
 * The child lists use these statics to switch pages and to toggle pull-to-refresh. onDestroyView
 * nulls them, so static access is only valid while this fragment's view exists. initViews wires
 * the adapter, the page listener and the tab clicks, then selects page 0. onRefresh reloads
 * whichever child page is showing.
 */
package com.cynetix.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.cynetix.shoppingguide.ui.fragment.NineNineListFragment;
import com.cynetix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.util.display.DensityUtil;
import com.cynetix.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description : 限时抢
 */

public class EveryRushFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    /**
     * Static so child fragments can stop its spinner and switch refresh on or off. It is null
     * before inflateContent and after onDestroyView.
     */
    public static SwipeToLoadLayout swipeLayout;
    /**
     * Set true in onShowTab, and set false in onStatEnd only while visibleToUser is true.
     */
    public static boolean tabShowing = false;
    /**
     * Read by the ongoing list's scroll listener, which uses this view's screen position to decide
     * whether pull-to-refresh is allowed.
     */
    public static View cutLineView;
    /**
     * Static so that setCurrentPage can reach it without an instance.
     */
    static ViewPager viewPager;
    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;
    /**
     * Page titles from the nine_nine_tab_name array, passed to the adapter in the same order as
     * childFragments.
     */
    private String[] tabNames;
    /**
     * Taken from the "banner" argument in inflateContent and loaded by Glide in initViews.
     */
    private String bannerUrl;
    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Index 0 is the ongoing list and index 1 is the ready list. onRefresh and the tab styling
     * both depend on this order.
     */
    private List<BaseChildFragment> childFragments = new ArrayList<>();

    /**
     * Makes the first tab the selected one. Its height becomes 40dp and the other tab's becomes
     * 35dp, and the backgrounds, icons and text colors are swapped. dip2px converts the dp values
     * to pixels for the screen density. setLayoutParams is called again after changing the height
     * because that call is what triggers a relayout.
     */
    private void showRushingTab() {
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams selectLayoutParams = (LinearLayout.LayoutParams) linear_rushing_base
                .getLayoutParams();
        selectLayoutParams.height = DensityUtil.dip2px(context.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(selectLayoutParams);
        LinearLayout.LayoutParams normalLayoutParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        normalLayoutParams.height = DensityUtil.dip2px(context.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(normalLayoutParams);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    /**
     * Mirror of showRushingTab for page 1: the second tab grows to 40dp and takes the selected
     * background, icon and color.
     */
    private void showReadyTab() {
        LinearLayout.LayoutParams selectLayoutParams = (LinearLayout.LayoutParams) linear_rushing_base
                .getLayoutParams();
        selectLayoutParams.height = DensityUtil.dip2px(context.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(selectLayoutParams);
        LinearLayout.LayoutParams normalLayoutParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        normalLayoutParams.height = DensityUtil.dip2px(context.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(normalLayoutParams);
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);
        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));

    }

    /**
     * Only the "banner" argument is read in this class, by inflateContent. getArguments is null
     * for an instance that was not created here.
     */
    public static EveryRushFragment newInstance(String type, String banner) {
        Bundle args = new Bundle();
        args.putString("tag", type);
        args.putString("banner", banner);

        EveryRushFragment fragmentFirst = new EveryRushFragment();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Called by the ongoing list when a load returns no goods. It requires viewPager to be
     * non-null, meaning this fragment's view must exist.
     */
    public static void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * Changes the page and then restyles the tabs directly. Index 0 gives the first tab's style,
     * and any other index gives the second tab's style.
     */
    private void selectTab(int index) {
        viewPager.setCurrentItem(index);

        if (index == 0) {
            showRushingTab();
        } else {
            showReadyTab();
        }
    }

    @Override
    protected void onStatEnd() {
        super.onStatEnd();
        if (visibleToUser) {
            Logger.debug("STAT_LOG_TAG-END->tab_nine");
            tabShowing = false;
        }
    }

    @Override
    protected void onFirstLoad() {
    }

    @Override
    protected void initViews() {
        // Refresh starts disabled. The ongoing list's scroll listener enables it only when that
        // list is at its top and the cut line is low enough.
        swipeLayout.setRefreshEnabled(false);
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        childFragments.add(EveryRushListIngFragment1120.newInstance("1"));
        childFragments
                .add(EveryRushListReadyFragment1120.newInstance("2"));
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> tabNameList = Arrays.asList(tabNames);
        pagerAdapter.setData(tabNameList, childFragments);
        viewPager.setAdapter(pagerAdapter);
        // With two pages and a limit of 2, both child fragments stay created. onRefresh relies on
        // this when it calls getView on the current child.
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab styling in step when the user swipes between pages instead of tapping
            // a tab.
            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    showRushingTab();
                } else {
                    showReadyTab();
                }

            }
        });

        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        // Styles the tabs for page 0 at startup, using the same path as a tab click.
        selectTab(0);

        Glide.with(getActivity()).load(bannerUrl).into(iv_every_rushing_banner);

        swipeLayout.setOnRefreshListener(EveryRushFragment.this);
    }

    @Override
    public void onPreload() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container,
                false);
        // Stores the views in the static fields before anything else reads them. The child lists
        // dereference swipeLayout from their response and scroll callbacks.
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);

        bannerUrl = getArguments().getString("banner");

    }

    /**
     * Page 0 requests a layout on the child's view and then reruns its initViews, which builds a
     * fresh adapter and calls loadRushGoods. Page 1 delegates to the ready list's static
     * refreshGoods. Any other index does nothing.
     */
    @Override
    public void onRefresh() {
        switch (viewPager.getCurrentItem()) {
            case 0:
                childFragments.get(viewPager.getCurrentItem())
                        .getView().requestLayout();
                childFragments
                        .get(viewPager.getCurrentItem()).initViews();
                break;
            case 1:
                EveryRushListReadyFragment1120.refreshGoods();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onShowTab() {
        super.onShowTab();
        tabShowing = true;
        Logger.debug("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.clearState();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and nulling the statics releases the destroyed views. After this point, static
        // callers such as setCurrentPage cannot be used until a new view is inflated.
        ButterKnife.unbind(this);
        swipeLayout = null;
        cutLineView = null;
        viewPager = null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("STAT_LOG_TAG-onResume->tab_nine");

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("STAT_LOG_TAG-onPause->tab_nine");
    }
}
