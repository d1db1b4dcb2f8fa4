package com.cynetix.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetix.shoppingguide.ui.widget.CleanableEditText;

/**
 * The search-all page as its presenter sees it.
 */
public interface AllSearchView {
    CleanableEditText getSearchEditText();

    TextView getKeywordTextView();

    LinearLayout getSearchTvBacLayout();

    LinearLayout getRightIconLayout();

    Activity getHostActivity();
}
