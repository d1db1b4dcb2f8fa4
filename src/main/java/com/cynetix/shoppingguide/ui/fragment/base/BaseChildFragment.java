package com.cynetix.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the pages inside a tab's pager. Besides BaseFragment's hooks it sets up the list in
 * setupRecyclerView after the views are bound; initViews is public so the hosting tab can refresh
 * a page through it.
 */
public abstract class BaseChildFragment extends BaseFragment {
    protected Context appContext;
    protected View childRootView;
    protected boolean viewInitialized;
    protected boolean firstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initialized = true;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return childRootView != null ? childRootView : view;
    }

    @Override
    protected void onViewsBound() {
        initView();
        setupRecyclerView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            firstLoad = false;
        }
    }

    public void onBeforeLoad() {
    }

    protected void setupRecyclerView() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onVisible() {
    }
}
