/*
 * Gives a presenter the today tab's widgets: the title logo and hot-search text, the category
 * pager with its tab row, the error layout, the float ad holder and image, and a popup grid.
 */
package com.cynetix.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.widget.DragFloatView;
import com.cynetix.shoppingguide.ui.widget.HackyViewPager;
import com.cynetix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The today tab as its presenter sees it.
 */
public interface TodayView {
    View getViewCutLineIndicator();

    LinearLayout getLinearIndexTitleLogo();

    ImageView getImageTitleTodayLogo();

    LinearLayout getLinearErrorReload();

    TextView getTvTitleTodayHotSearchDesc();

    HackyViewPager getViewPager();

    CustomTabLayout getCustomTabLayout();

    Activity getCurrentActivity();

    DragFloatView getDragFloatViewIndexAd();

    ImageView getImageFloatIndexAd();

    BaseFragment getBaseFragment();

    GridView getGridTodayDeployPop();
}
