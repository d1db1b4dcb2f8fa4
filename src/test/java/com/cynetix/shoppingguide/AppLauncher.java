/*
 * Drives the app tab by tab in a single test and writes screenshots and a text dump rather than
 * making assertions. TestSupport starts the stub server and sets the API address before the
 * activity is built. Each tab click is followed by a fixed settle time and a software draw of the
 * decor view into a bitmap. A search of the pager's children then finds the page in view and
 * prints its texts.
 */
package com.cynetix.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.dataoke.shoppingguide.app548076.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the app under Robolectric (its host) against the stub API server, opens each
 * bottom tab, writes a PNG of the screen under target/ and prints what the tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Bottom-tab ids in the order they are opened; the array index becomes both the screenshot
     * file number and the printed tab number.
     */
    private static final int[] TABS = {R.id.tv_tab_today, R.id.tv_tab_nine, R.id.tv_tab_every, R.id.tv_tab_ddq,
            R.id.tv_tab_personal};

    @Test
    public void start() throws IOException {
        System.out.println("stub API server: " + TestSupport.server().getBaseUrl());
        IndexActivity activity = TestSupport.startApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_index);
        for (int i = 0; i < TABS.length; i++) {
            activity.findViewById(TABS[i]).performClick();
            // A fixed three seconds rather than a condition, because a tab may load several
            // things; waitFor keeps running the main looper until the time passes.
            long settle = System.currentTimeMillis() + 3000;
            TestSupport.waitFor(() -> System.currentTimeMillis() > settle);
            View screen = activity.getWindow().getDecorView();
            // The 360x640 dp qualifier at xhdpi (density 2) makes a full-screen decor view about
            // 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory; if the target folder does
            // not exist the stream throws an IOException and the run stops.
            File png = new File("target/screen-tab" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // A pager's child order need not match its page order, so the shown page is the child
            // whose left edge equals the scroll offset; the first child is only a fallback.
            View page = pager.getChildAt(0);
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    page = pager.getChildAt(c);
                }
            }
            System.out.println("tab " + i + " (" + png + "): " + TestSupport.shownTexts(page));
        }
    }
}
