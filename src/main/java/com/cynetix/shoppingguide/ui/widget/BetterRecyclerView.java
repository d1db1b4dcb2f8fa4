/*
 * A RecyclerView that adds no behaviour; it has only the two-argument constructor the layout
 * inflater uses.
 */
package com.cynetix.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView for the goods lists.
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
