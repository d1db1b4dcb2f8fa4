/*
 * Lets a presenter load one rush round's goods: it reads the round, fills the recycler view
 * through its linear layout manager, ends pull-to-refresh on the swipe layout, and switches
 * between the loading, empty and error layouts, with a reload button and the float button's
 * current and total number texts.
 */
package com.cynetix.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cynetix.shoppingguide.model.RushBuyRoundBean;
import com.cynetix.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * A rush round's goods list as its presenter sees it. The float views may be null.
 */
public interface IIndexDdqListView {
    Activity getCurrentActivity();

    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatNumber();

    LinearLayout getLinearFloatToTop();

    TextView getTextFloatNumCurrent();

    TextView getTextFloatNumTotal();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();
}
