package com.cynetix.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynetix.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The search page as its presenter sees it.
 */
public interface DtkSearchView {
    CleanableEditText getSearchEditText();

    TextView getKeywordTextView();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordListView();

    LinearLayout getSearchTvBacLayout();

    Activity getHostActivity();

    /** The keyword in the search box, trimmed. */
    String getKeyword();

    /** Puts the keyword in the search box and searches it; an empty keyword is not searched. */
    void setKeyword(String keyword);

    Intent getIntent();

    LinearLayout getRightIconLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();

    LinearLayout getClearHistoryLayout();
}
