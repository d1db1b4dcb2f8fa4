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

    /** The keyword in the search box, trimmed. */
    String getKeyword();

    /** Puts the keyword in the search box and searches it; an empty keyword is not searched. */
    void setKeyword(String keyword);
}
