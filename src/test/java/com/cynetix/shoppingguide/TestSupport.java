package com.cynetix.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetix.shoppingguide.stubserver.StubApiServer;
import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.dataoke.shoppingguide.app548076.R;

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
    /** The app that startApp started last. */
    public static ActivityController<IndexActivity> startedApp;

    private TestSupport() {
    }

    public static StubApiServer server() {
        if (server == null) {
            server = StubApiServer.start(0);
            System.setProperty("shopping.api.url", server.getBaseUrl());
        }
        return server;
    }

    /** Points the app at a closed port (down = true), or back at the stub server. */
    public static void apiDown(boolean down) {
        String up = server().getBaseUrl();
        System.setProperty("shopping.api.url", down ? "http://127.0.0.1:1/" : up);
    }

    public static IndexActivity startApp() {
        return startApp(new Intent());
    }

    public static IndexActivity startApp(Intent intent) {
        server();
        startedApp = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        waitFor(() -> startedApp.get().findViewById(R.id.custom_smart_text_tab) != null);
        return startedApp.get();
    }

    /** Clicks a bottom tab and gives back its fragment. */
    public static <T extends Fragment> T openTab(IndexActivity activity, int tabId, Class<T> type) {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The page of a pager that is shown. */
    public static View shownPage(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** A list's items once loaded: the texts of each item. */
    public static List<List<String>> loadedItems(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        List<List<String>> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(shownTexts(list.getChildAt(i)));
        }
        return items;
    }

    /** Pulls a SwipeToLoadLayout down by hand. */
    public static void pullDown(View swipeLayout) {
        long time = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            swipeLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, move[0], 100, move[1], 0));
        }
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
