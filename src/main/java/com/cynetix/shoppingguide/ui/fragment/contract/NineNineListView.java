/*
 * Lets a presenter load one page of the 9.9 tab: the category tag picks the goods, the order view
 * gives the sort, and the grid list, swipe layout and loading and error layouts show the result.
 */
package com.cynetix.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cynetix.shoppingguide.ui.widget.BetterRecyclerView;
import com.cynetix.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A page of the 9.9 tab as its presenter sees it. The float views are the 9.9 tab's float button.
 */
public interface NineNineListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * Which category's goods this page requests.
     */
    String getCategoryTag();

    GoodsListOrderByView getOrderView();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatNumber();

    TextView getTextFloatNumCurrent();

    TextView getTextFloatNumTotal();

    LinearLayout getLinearFloatToTop();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
