/*
 * Wraps one private SharedPreferences file holding three values: a pushed category id, the last
 * clipboard text and the search history. Every write uses apply, so reads made straight afterwards
 * see the new value while the disk write happens in the background. The history is stored as a
 * single string of keywords joined by newlines. getSearchHistory splits it, and putSearchHistory
 * rebuilds it.
 */
package com.cynetix.shoppingguide.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's preferences: the pushed category, the last clipboard text seen, the search history.
 */
public class SpHelper {
    private static final String HISTORY_SEPARATOR = "\n";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shopping_guide", Context.MODE_PRIVATE);
    }

    public static String getTodayClassifyCid(Context context) {
        // "-1" when no push has stored a category yet.
        return prefs(context).getString("today_classify_cid", "-1");
    }

    public static void putTodayClassifyCid(Context context, String cid) {
        prefs(context).edit().putString("today_classify_cid", cid).apply();
    }

    public static String getLastClipboardText(Context context) {
        return prefs(context).getString("last_clipboard_text", "");
    }

    public static void saveLastClipboardText(Context context, String text) {
        prefs(context).edit().putString("last_clipboard_text", text).apply();
    }

    /**
     * Searched keywords, newest first.
     */
    public static List<String> getSearchHistory(Context context) {
        String history = prefs(context).getString("search_history", "");
        // An empty stored string gives an empty list rather than one empty keyword. The result is
        // a new ArrayList, so callers may add to it and remove from it.
        return history.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(history.split(HISTORY_SEPARATOR)));
    }

    /**
     * Puts the keyword first; an earlier search of it is dropped.
     */
    public static void addSearchHistory(Context context, String keyword) {
        List<String> history = getSearchHistory(context);
        // List.remove(Object) drops only the first equal entry. Example: history [a, b] plus b
        // becomes [b, a].
        history.remove(keyword);
        history.add(0, keyword);
        putSearchHistory(context, history);
    }

    public static void putSearchHistory(Context context, List<String> history) {
        StringBuilder builder = new StringBuilder();
        for (String keyword : history) {
            // A keyword that itself contains a newline comes back as two keywords on the next
            // read.
            builder.append(builder.length() > 0 ? HISTORY_SEPARATOR : "").append(keyword);
        }
        prefs(context).edit().putString("search_history", builder.toString()).apply();
    }
}
