package com.cynetix.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The new-arrivals page as its presenter sees it. The tip views are the today tab's float button.
 */
public interface TodayNewsArrivalView {
    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getTipContainer();

    LinearLayout getTipLayout();

    TextView getTipTitle();

    TextView getTipMessage();

    LinearLayout getTipButtonLayout();

    View getTipView();

    LinearLayout getErrorReloadLayout();

    void notifyTopNewsChanged();

    GridLayoutManager getLayoutManager();
}
