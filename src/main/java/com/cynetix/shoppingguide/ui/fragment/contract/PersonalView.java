/*
 * Gives a presenter the personal tab's views to fill: the cache size, the version name with its
 * remind and notification labels, and the top logo.
 */
package com.cynetix.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The personal tab as its presenter sees it.
 */
public interface PersonalView {
    Activity getHostActivity();

    TextView getCacheSizeView();

    TextView getVersionNameRemindView();

    TextView getVersionNameView();

    TextView getVersionNameNotificationView();

    LinearLayout getVersionNameLayout();

    ImageView getTopLogoView();
}
