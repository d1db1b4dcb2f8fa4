// Stand-in for com.xckj.stat.sdk.core.StatAgent (an analytics SDK that is not available here),
// written from this app's callers only: it reports nothing and just logs each call.
package com.xckj.stat.sdk.core;

import android.content.Context;
import android.util.Log;

/** Analytics facade: page start/end, first load and events, all only logged. */
public final class StatAgent {

    private static final String TAG = "StatAgent";

    private StatAgent() {
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd() {
        Log.d(TAG, "onPageEnd");
    }

    public static void onFirstLoad() {
        Log.d(TAG, "onFirstLoad");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }
}
