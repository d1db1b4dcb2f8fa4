/*
 * Reads the text of the first clipboard item, trimmed of surrounding whitespace, or an empty
 * string when there is none.
 */
package com.cynetix.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the text on the clipboard.
 */
public class ClipboardUtil {

    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // No clip, no items or no text in the first item all yield the empty string, so callers
        // never get null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString().trim();
    }
}
