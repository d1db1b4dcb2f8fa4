/*
 * Builds a two-page tab screen of NineNineListFragment pages. inflateLayout creates the root view
 * and stores its floating-button views in static fields, which the static getters expose to other
 * classes. onCreateView binds the annotated fields through ButterKnife. initView dereferences tab
 * and viewpager, so it relies on that binding: it adds the tab strip, fills a ViewPager and links
 * it to a CustomTabLayout. The lifecycle hooks log statistics tags, and the tab start and end
 * hooks keep the static tabShown flag in step.
 */
package com.cynetix.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.cynetix.shoppingguide.ui.fragment.NineNineListFragment;
import com.cynetix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cynetix.shoppingguide.ui.widget.tablayout.TabEntity;
import com.cynetix.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    // Floating button views shared with the list fragments
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    /**
     * Static, so every instance shares them: each inflateLayout call overwrites them with the
     * newest layout's views, and onDestroyView does not reset them.
     */
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;

    private CustomTabLayout tabLayout;
    private BaseChildFragmentAdapter pagerAdapter;
    private String[] tabNames;
    private List<TabEntity> tabEntities = new ArrayList<>();
    private List<BaseChildFragment> childFragments = new ArrayList<>();

    /**
     * Set true in onTabStart and false in onTabEnd only when tabStarted is set; being static, it
     * is one flag for all instances.
     */
    public static boolean tabShown = false;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    protected void onTabEnd() {
        super.onTabEnd();
        // tabStarted is inherited from BaseFragment; the end is logged and tabShown cleared only
        // when a start was recorded.
        if (tabStarted) {
            Logger.log("STAT_LOG_TAG-END->tab_nine");
            tabShown = false;
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initView() {

        // The tab strip is inflated with tab as parent for layout params but not attached, then
        // added explicitly; if custom_smart_text_tab is absent from it, tabLayout is null and
        // setViewPager below throws.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));

        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // The array must hold at least two entries, because indexes 0 and 1 are read next; fewer
        // throws ArrayIndexOutOfBoundsException.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);

        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));

        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);

        // Arrays.asList wraps the array as a fixed-size list; the same list feeds the adapter
        // titles and the TabEntity loop, so tab i and page i share a name.
        List<String> tabNamesList = Arrays.asList(tabNames);
        pagerAdapter.setData(tabNamesList, childFragments);
        viewpager.setAdapter(pagerAdapter);

        for (String tabName : tabNamesList) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(tabName);
            tabEntities.add(tabEntity);
        }
        // Runs after setAdapter and after tabEntities is filled, so the tab layout receives one
        // entity per title given to the adapter.
        tabLayout.setViewPager(viewpager, tabEntities);

        // With a limit of 2 and only two pages, both pages stay created once shown instead of
        // being destroyed when off screen.
        viewpager.setOffscreenPageLimit(2);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields are null until this line runs on the view BaseFragment produced.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);

        // Looked up by hand instead of bound; a missing id leaves the static field null, and a
        // view of another type makes the cast throw ClassCastException.
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

    }

    @Override
    protected void onTabStart() {
        super.onTabStart();
        tabShown = true;
        Logger.log("STAT_LOG_TAG-START->tab_nine");
        // Runs on every tab start, after tabShown is set and the start is logged.
        NineNineListFragment.clearState();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("STAT_LOG_TAG-onStart->tab_nine");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls only the four bound fields through the generated ViewBinder; the static
        // float-button fields keep their views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("STAT_LOG_TAG-onResume->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("STAT_LOG_TAG-onPause->tab_nine");
    }
}
