/*
 * A list footer row whose single text view shows the message it is given.
 */
package com.cynetix.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app548076.R;

/**
 * The footer row of the rush lists: shows the load state's message.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    private final TextView footerText;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        // The view is looked up once here, so each setLoadState call only sets its text.
        footerText = (TextView) itemView.findViewById(R.id.tv_load_footer);
    }

    public void setLoadState(int state, String message) {
        footerText.setText(message);
    }
}
