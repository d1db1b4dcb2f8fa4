/*
 * Tests the personal tab: the version and cache-size display, cache clearing, the share intent,
 * the update check and the rows that open addresses from the server's config. openTab starts the
 * app, clicks the tab and waits for the cache-size text, which marks the tab as loaded.
 * clickAndWait then catches the next activity the app starts. Glide is given a do-nothing disk
 * cache before each test so the measured cache holds only the test's own files. The last test
 * calls the presenter's static version comparison directly, without starting the app.
 */
package com.cynetix.shoppingguide;

import static com.cynetix.shoppingguide.presenter.fpresenter.PersonalPresenterImpl.compareVersion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;
import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.dataoke.shoppingguide.app548076.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    /**
     * Set by openTab; every test that reads views calls openTab first, and the helpers below
     * depend on this field.
     */
    private IndexActivity activity;

    /** Glide would put the pictures it loads into the app's cache and vary its size. */
    @Before
    public void keepPicturesOutOfCache() {
        // The guard skips setup whenever Glide already has a configuration.
        if (!Glide.isSetup()) {
            Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setDiskCache(new DiskCacheAdapter()));
        }
    }

    private void openTab() {
        activity = TestSupport.startApp();
        activity.findViewById(R.id.tv_tab_personal).performClick();
        // The cache-size text starts empty, so any text at all shows that the tab's data has
        // arrived.
        TestSupport.waitFor(() -> text(R.id.tv_personal_cache_size).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent clickAndWait(View view) {
        view.performClick();
        // A one-element array, because the lambda can only write through an effectively final
        // reference; it carries the found intent out of the wait.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so each call sees a newly
        // started activity.
        TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void loadDataShowsVersionAndCacheSizeThenClearingEmptiesCache() throws Exception {
        // A file inside a subfolder checks that the size counts nested files and that clearing
        // removes folders as well.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sub");
        dir.mkdir();
        // 2560 zero bytes are 2.5 × 1024, which the tab shows as 2.5KB.
        Files.write(new File(dir, "a").toPath(), new byte[2560]);
        openTab();
        View update = activity.findViewById(R.id.linear_personal_update);
        // The update row fills in from the server, and four shown texts mean the newer version has
        // been added.
        TestSupport.waitFor(() -> TestSupport.shownTexts(update).size() == 4);
        assertEquals(Arrays.asList("检查更新", "新版本 1.1.0", "当前版本 ", "1.0.0"), TestSupport.shownTexts(update));
        assertEquals("2.5KB", text(R.id.tv_personal_cache_size));
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // Asserted right after the click with no wait, so clearing and the refreshed label must
        // both happen on the main thread during the click.
        assertEquals("0B", text(R.id.tv_personal_cache_size));
        // The cache folder itself remains; only its contents, the subfolder included, are gone.
        assertEquals(0, activity.getCacheDir().list().length);
    }

    @Test
    public void shareOpensChooserWithShareText() {
        openTab();
        Intent chooser = clickAndWait(activity.findViewById(R.id.linear_personal_share));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("购物指南："));
    }

    @Test
    public void updateCheckOffersDownloadOfNewerVersionElseSaysLatest() {
        openTab();
        View update = activity.findViewById(R.id.linear_personal_update);
        update.performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The download address the server reports for the newer version; the dialog's message must
        // include it, and its positive button opens it in the web page.
        String download = TestSupport.server().getBaseUrl() + "page/download";
        assertTrue(shadowOf(dialog).getMessage().toString().contains(download));
        assertEquals(download, clickAndWait(dialog.getButton(AlertDialog.BUTTON_POSITIVE)).getStringExtra("url"));
        // Raising the installed version name to the server's 1.1.0 makes the same check end in a
        // toast instead of a dialog.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1.0";
        update.performClick();
        TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachRowOpensTheConfigAddressOfItsCode() throws Exception {
        openTab();
        int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
                R.id.linear_personal_about_us, R.id.linear_to_mycar, R.id.linear_to_myorder,
                R.id.linear_to_logistics, R.id.linear_to_after_sale};
        // Each row's code. Below 30000 the expected address is under page/personal, otherwise
        // under page/trade, with the code as a query parameter.
        int[] codes = {20005, 20006, 20007, 20008, 30001, 30002, 30003, 30004};
        for (int i = 0; i < rows.length; i++) {
            // For example, 20005 gives the base plus page/personal?code=20005, and 30001 gives the
            // base plus page/trade?code=30001.
            String url = TestSupport.server().getBaseUrl() + "page/" + (codes[i] < 30000 ? "personal" : "trade")
                    + "?code=" + codes[i];
            assertEquals(url, clickAndWait(activity.findViewById(rows[i])).getStringExtra("url"));
            // Opening the address shows the server really serves it; a missing page would make
            // openStream throw.
            new URL(url).openStream().close();
        }
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Parts compare as numbers, not text: 10 is above 9, even though "1.10.0" sorts before
        // "1.9.0" as a string.
        assertTrue(compareVersion("1.10.0", "1.9.0") > 0);
        assertTrue(compareVersion("1.1.0", "1.0.9") > 0);
        // A missing trailing part counts as zero, so 1.0 equals 1.0.0.
        assertEquals(0, compareVersion("1.0", "1.0.0"));
    }
}
