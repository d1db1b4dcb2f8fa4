/*
 * Builds three equal-width text labels in its constructor, one per order, and marks the chosen one
 * red and the rest dark gray. A tap re-marks the labels and then passes the label's index as a
 * string to the listener, if one is set.
 */
package com.cynetix.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sort bar of a goods list: default order, by sales, by price. Picking an order tells the
 * listener its code ("0", "1", "2"), the sort parameter of the goods routes.
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * The index of each name is its order code.
     */
    private static final String[] ORDER_NAMES = {"综合", "销量", "价格"};
    private OnOrderChangedListener listener;

    public interface OnOrderChangedListener {
        void onOrderChanged(String sort);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < ORDER_NAMES.length; i++) {
            TextView orderView = new TextView(context);
            orderView.setText(ORDER_NAMES[i]);
            orderView.setGravity(Gravity.CENTER);
            orderView.setPadding(0, 24, 0, 24);
            // Copied into a final local so each click listener keeps its own index; tapping the
            // third label sends "2".
            final int order = i;
            orderView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(order);
                    if (listener != null) {
                        listener.onOrderChanged(String.valueOf(order));
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width equally among the three labels.
            addView(orderView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The default order starts marked, and no listener is told about it.
        select(0);
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.listener = listener;
    }

    private void select(int order) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == order ? Color.RED : Color.DKGRAY);
        }
    }
}
