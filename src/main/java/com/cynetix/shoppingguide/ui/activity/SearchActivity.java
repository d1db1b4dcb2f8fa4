/*
 * Shows the two search pages in one pager: the search page first, then the search-all page. Titles
 * and fragments are passed to the adapter as two lists whose positions match. Nothing else is set
 * up here.
 */
package com.cynetix.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.cynetix.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.cynetix.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.cynetix.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.dataoke.shoppingguide.app548076.R;

import java.util.Arrays;

/**
 * The search: the search page and the search-all page.
 */
public class SearchActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_search);
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), this);
        // Titles and fragments pair by position: index 0 is the search page and index 1 is the
        // search-all page.
        adapter.setData(Arrays.asList("搜索", "全网搜"),
                Arrays.asList(DtkSearchFragment.newInstance("dtk"), AllSearchFragment.newInstance("all")));
        viewPager.setAdapter(adapter);
    }
}
