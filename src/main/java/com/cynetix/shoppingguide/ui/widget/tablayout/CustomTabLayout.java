/*
 * setViewPager drops any old titles, adds one tappable title per tab entity, and registers a page
 * listener that re-marks the titles. Titles and pages are matched by index, so the entity list
 * must be in page order.
 */
package com.cynetix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles that follows a ViewPager: a tap on a title shows its page, and the title of
 * the page shown is marked.
 */
public class CustomTabLayout extends LinearLayout {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager viewPager, List<TabEntity> tabEntities) {
        // Old titles go first, so calling this again rebuilds the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setText(tabEntities.get(i).getTitle());
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(24, 0, 24, 0);
            // Final copy of the index, so each title moves the pager to its own page.
            final int page = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the page already shown, since onPageSelected only fires on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // A position with no title, such as 5 in a row of three, leaves every title gray.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
    }
}
