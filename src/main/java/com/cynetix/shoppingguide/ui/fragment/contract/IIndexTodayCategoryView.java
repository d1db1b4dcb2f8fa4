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
 * A category page of the today tab as its presenter sees it. The empty-base and news views are the today tab's float button.
 */
public interface IIndexTodayCategoryView {
    Activity getCurrentActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCid();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    LinearLayout getNewsLoadingLayout();

    TextView getNewsTitleView();

    TextView getNewsSubtitleView();

    LinearLayout getNewsEmptyLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    View getNewsView();
}
