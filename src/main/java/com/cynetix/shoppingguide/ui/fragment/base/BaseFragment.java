package com.cynetix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every page. Subclasses override the hooks they need; each hook runs at its moment:
 * presenter hooks in onCreate, inflate hooks in onCreateView (they set rootView or contentView,
 * which onCreateView returns), view hooks in onViewCreated after the subclass has bound its views,
 * and the visibility hooks and flags in setUserVisibleHint, which the pager adapters drive.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static: IndexTodayNewsFragment reads it from static methods. Set on attach and on resume, so
     * it is the activity of the page shown last.
     */
    protected static Activity activity;
    protected Activity mActivity;
    protected Context context;
    protected View rootView;
    protected View contentView;

    // visible to the user
    protected boolean userVisible, isVisibleToUser, visible;
    // views ready
    protected boolean initialized, isViewCreated, viewCreated, prepared, isPrepared;
    // page stat started, reset after the page-end hooks ran
    protected boolean statStarted, visibleToUser, tabStarted, isPageStarted;
    protected boolean isFirstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = getActivity();
        activity = mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        inflateLayout(inflater, container, savedInstanceState);
        inflateView(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, savedInstanceState);
        inflateContent(inflater, container, savedInstanceState);
        return rootView != null ? rootView : contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewsBound();
        isPrepared = true;
    }

    /**
     * The views are gone (a pager drops a page further away): the page waits for its view hooks to
     * set these again when the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = isViewCreated = viewCreated = prepared = isPrepared = false;
    }

    /**
     * Runs the view hooks once the subclass has bound its views.
     */
    protected void onViewsBound() {
        initView();
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = this.isVisibleToUser = visible = true;
            if (isFirstLoad) {
                onFirstVisible();
                onFirstLoad();
                isFirstLoad = false;
            }
            statStarted = visibleToUser = tabStarted = isPageStarted = true;
            onVisible();
            onPageStart();
            onShowTab();
            onTabStart();
            lazyLoad();
            loadDataIfVisible();
            onLazyLoad();
            onPreload();
        } else {
            onInvisible();
            onPageEnd();
            onStatEnd();
            onTabEnd();
            userVisible = this.isVisibleToUser = visible = false;
            statStarted = visibleToUser = tabStarted = isPageStarted = false;
        }
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void onFirstVisible() {
    }

    protected void onFirstLoad() {
    }

    protected void onVisible() {
    }

    protected void onPageStart() {
    }

    protected void onShowTab() {
    }

    protected void onTabStart() {
    }

    protected void lazyLoad() {
    }

    protected void loadDataIfVisible() {
    }

    protected void onLazyLoad() {
    }

    protected void onPreload() {
    }

    protected void onInvisible() {
    }

    protected void onPageEnd() {
    }

    protected void onStatEnd() {
    }

    protected void onTabEnd() {
    }
}
