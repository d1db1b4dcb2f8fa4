/*
 * A two-column grid page whose presenter reads and fills its views through the
 * TodayNewsArrivalView getters. onCreateView binds the layout's views, and initView sets up the
 * grid, marks the page initialized and calls lazyLoad. lazyLoad acts only once the page is also
 * user-visible: the first time it asks the presenter to build and load the list, and on later
 * visits it only reports the scroll position. Pull-to-refresh reloads both the parent
 * IndexTodayNewsFragment and this list. Statistics page start and end are sent from onVisible and
 * onInvisible.
 */
package com.cynetix.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.presenter.fpresenter.TodayNewsArrivalPresenterImpl;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.TodayNewsArrivalPresenter;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.fragment.contract.TodayNewsArrivalView;
import com.cynetix.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.cynetix.shoppingguide.util.SpaceItemDecoration;
import com.cynetix.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * Grid list page for today's new arrivals. It renders through TodayNewsArrivalView for its
 * presenter. The float button views are not in this fragment's layout; they come from static
 * accessors on IndexTodayNewsFragment.
 */
public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, TodayNewsArrivalView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private GridLayoutManager layoutManager;

    /**
     * Set to true by lazyLoad; within this class it is otherwise only read by the debug log lines.
     */
    private boolean otherBuyTimerStarted = false;

    /**
     * true after lazyLoad or onVisible and false after onInvisible; in this class only the debug
     * logs read it.
     */
    private boolean showTop = false;

    private boolean pendingLoad = false;

    private TodayNewsArrivalPresenter presenter;

    /**
     * The returned fragment carries tag in its arguments under the key "tag".
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment baseFragment) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        Logger.debug("page_status--->onInvisible" + "\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
        // The base class runs first, then showTop is reset. statStarted is inherited state, so an
        // end event goes out only when it is set, pairing with onPageStart in onVisible.
        super.onInvisible();
        showTop = false;
        if (statStarted) {
            StatAgent.onPageEnd();
        }
    }

    // Loads the list only once the page is visible and its views are ready.
    @Override
    protected void lazyLoad() {
        // Both flags must hold, so whichever of visibility or initView comes last lets the load
        // through. The guard also keeps presenter and layoutManager from being used before
        // initView has created the grid.
        if (!userVisible || !initialized) {
            return;
        }

        // The presenter first receives 1. When the list already has an adapter, that value is
        // replaced by the first visible grid position: returning to a list with item 14 at the top
        // sends 1, then 14.
        presenter.updateCurrentPosition(1);
        otherBuyTimerStarted = true;
        pendingLoad = true;
        showTop = true;

        // With no adapter attached yet, this is the first load for this view tree, so initList
        // runs before loadData. Later visits with an adapter attached load nothing.
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.initList();
            presenter.loadData();
        } else {
            presenter.updateCurrentPosition(layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        // The manager is kept in a field because lazyLoad and getLayoutManager need it after
        // setup.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001, 8));

        // initialized must be true before lazyLoad or the guard returns at once. The refresh
        // listener is attached only after this first load attempt.
        initialized = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its view and reaches the widgets through the getters
        // below. Those getters return null before ButterKnife binds and after it unbinds.
        presenter = new TodayNewsArrivalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // Float button getters return views owned by IndexTodayNewsFragment, so any tab writing to them
        // changes the same views.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatNumber() {
        return IndexTodayNewsFragment.getLinearFloatNumber();
    }

    @Override
    public TextView getTextFloatNumCurrent() {
        return IndexTodayNewsFragment.getTextFloatNumCurrent();
    }

    @Override
    public TextView getTextFloatNumTotal() {
        return IndexTodayNewsFragment.getTextFloatNumTotal();
    }

    @Override
    public LinearLayout getLinearFloatToTop() {
        return IndexTodayNewsFragment.getLinearFloatToTop();
    }

    @Override
    public View getViewCutLine() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView, because only then does the view tree searched
        // for the six ids exist.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the inflated view is only stored in contentView; the container
        // does not receive it here.
        contentView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);

    }

    @Override
    public void onRefresh() {
        // The parent fragment's data is reloaded first, then this list's.
        IndexTodayNewsFragment.reloadData();
        presenter.loadData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.debug("page_status--->onVisible" + "\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
        showTop = true;
        // The page name is the class name plus a fixed suffix, e.g.
        // "IndexTodayNewsArrivalFragment_cid=shangxin".
        StatAgent.onPageStart(getClass().getSimpleName() + "_cid=shangxin");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, so nothing may touch those views until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("page_status--->onResume" + "\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("page_status--->onPause" + "\nisShowTop--" + showTop + "\nisOtherBuyTimerStart--" + otherBuyTimerStarted);
    }

    @Override
    public void notifyTopNewsChanged() {
        // This page does not handle a top-news change itself; it asks the parent
        // IndexTodayNewsFragment to refresh everything.
        IndexTodayNewsFragment.refreshAll();
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
