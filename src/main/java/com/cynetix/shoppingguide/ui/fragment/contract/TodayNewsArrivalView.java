/*
 * Lets a presenter fill the new-arrivals grid, end pull-to-refresh, show the error layout and
 * drive the float button's counter and back-to-top views.
 */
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
 * The new-arrivals page as its presenter sees it. The float views are the today tab's float button.
 */
public interface TodayNewsArrivalView {
    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatNumber();

    TextView getTextFloatNumCurrent();

    TextView getTextFloatNumTotal();

    LinearLayout getLinearFloatToTop();

    View getViewCutLine();

    LinearLayout getErrorReloadLayout();

    /**
     * Lets the presenter tell the page that its top news changed.
     */
    void notifyTopNewsChanged();

    GridLayoutManager getLayoutManager();
}
