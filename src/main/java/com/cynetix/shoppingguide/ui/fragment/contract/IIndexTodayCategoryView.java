/*
 * Lets a presenter load one category of the today tab: it reads the category id, fills the grid
 * list, ends pull-to-refresh, switches between the loading and error layouts, and takes the chosen
 * sort from the order view.
 */
package com.cynetix.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cynetix.shoppingguide.ui.widget.BetterRecyclerView;
import com.cynetix.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A category page of the today tab as its presenter sees it. The float views are the today tab's float button.
 */
public interface IIndexTodayCategoryView {
    Activity getCurrentActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCid();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatNumber();

    TextView getTextFloatNumCurrent();

    TextView getTextFloatNumTotal();

    LinearLayout getLinearFloatToTop();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    /**
     * The sort bar; its listener hands over the order code, "0" to "2".
     */
    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    View getViewCutLine();
}
