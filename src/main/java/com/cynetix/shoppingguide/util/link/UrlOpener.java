package com.cynetix.shoppingguide.util.link;

import android.content.Context;
import android.content.Intent;

import com.cynetix.shoppingguide.ui.activity.WebActivity;

/**
 * Opens an address in the app's web page; the code tells the page where the link came from.
 */
public class UrlOpener {

    public static void openUrl(Context context, String url, int code) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }
}
