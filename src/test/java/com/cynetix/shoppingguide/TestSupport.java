package com.cynetix.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetix.shoppingguide.stubserver.StubApiServer;
import com.cynetix.shoppingguide.ui.activity.IndexActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the stub API server once, points the app at it, and waits for the app's answers.
 */
public final class TestSupport {
    private static StubApiServer server;

    private TestSupport() {
    }

    public static StubApiServer server() {
        if (server == null) {
            server = StubApiServer.start(0);
            System.setProperty("shopping.api.url", server.getBaseUrl());
        }
        return server;
    }

    public static IndexActivity startApp() {
        server();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> controller.get().findViewById(com.dataoke.shoppingguide.app548076.R.id.custom_smart_text_tab) != null);
        return controller.get();
    }

    /** Runs the main looper until the condition holds (answers come from a background thread). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
