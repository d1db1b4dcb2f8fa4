/*
 * Drives the personal tab. It shows the installed version and the cache size, and it clears the
 * cache. For sharing, the update check and page links it fetches the app config through
 * ApiClient.loadConfig and acts in the callback. Only the view is kept, so every config-based
 * action asks for the config again. compareVersion decides both the new-version badge in loadData
 * and the prompt in checkUpdate. sizeOf and formatSize give the cache figure shown before and
 * after clearing.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.AppConfig;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.PersonalView;
import com.cynetix.shoppingguide.ui.widget.dialog.CommonDialog;
import com.cynetix.shoppingguide.util.link.UrlOpener;

import java.io.File;
import java.util.Locale;

import rx.functions.Action1;

/**
 * The personal tab: version and cache size, clearing the cache, sharing, the update check and
 * the personal and trade pages, whose addresses come with the app config.
 */
public class PersonalPresenterImpl implements PersonalPresenter {
    private final PersonalView view;

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
    }

    /**
     * Compares versions number by number (1.10.0 is after 1.9.0): positive when a is newer.
     */
    public static int compareVersion(String a, String b) {
        // Parts are split on literal dots, and a missing part counts as 0, so "1.2" equals
        // "1.2.0". A part that is not a plain integer, such as "2-beta", makes parseInt throw
        // NumberFormatException. Example: "1.10.0" against "1.9.0" gives 0 at the first part, then
        // 10 - 9 = 1.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                // The difference of the first unequal part is returned, not just -1 or 1, so
                // callers test only its sign.
                return diff;
            }
        }
        return 0;
    }

    /**
     * The size of the files under a directory; with delete, of what is left after deleting them.
     */
    private static long sizeOf(File dir, boolean delete) {
        long size = 0;
        // Subdirectories are handled before their own delete is tried, so with delete a directory
        // is already emptied when File.delete is called on it.
        for (File child : dir.listFiles()) {
            long childSize = child.isDirectory() ? sizeOf(child, delete) : child.length();
            // With delete, a child's size is added only when deleting it fails, so the total is
            // what stays on disk. A directory's own length is never counted, only its files'.
            // Example: two 100-byte files, one of which cannot be deleted, give 100.
            if (!delete || !child.delete()) {
                size += childSize;
            }
        }
        return size;
    }

    /**
     * Bytes up to 1KB, then KB or MB with one decimal: "0B", "12.3KB", "1.5MB".
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            // Locale.US keeps the decimal point a dot in any device language. Example: 12595 /
            // 1024 = 12.29..., shown as "12.3KB". Exactly 1048576 bytes shows as "1.0MB".
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
    }

    @Override
    public void loadData() {
        // Final so the config callback can compare against it later.
        final String versionName = ParamUtil.getVersionName(view.getHostActivity());
        view.getVersionNameView().setText(versionName);
        // Sizes the cache without deleting anything.
        view.getCacheSizeView().setText(formatSize(sizeOf(view.getHostActivity().getCacheDir(), false)));
        ApiClient.loadConfig(view.getHostActivity(), new Action1<AppConfig>() {
            @Override
            public void call(AppConfig config) {
                // Badge and dot appear only when the config's version is strictly newer. Nothing
                // here hides them again.
                if (compareVersion(config.getLatest_version(), versionName) > 0) {
                    view.getVersionNameNotificationView().setText("新版本 " + config.getLatest_version());
                    view.getVersionNameNotificationView().setVisibility(View.VISIBLE);
                    view.getVersionNameRemindView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void clearCache() {
        // Deletes, then shows what could not be removed, which is "0B" when every file went.
        view.getCacheSizeView().setText(formatSize(sizeOf(view.getHostActivity().getCacheDir(), true)));
    }

    @Override
    public void share() {
        ApiClient.loadConfig(view.getHostActivity(), new Action1<AppConfig>() {
            @Override
            public void call(AppConfig config) {
                // A plain-text send intent wrapped in a chooser, so the user picks the target app
                // each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, config.getShare_text());
                view.getHostActivity().startActivity(Intent.createChooser(intent, "分享给好友"));
            }
        });
    }

    @Override
    public void checkUpdate() {
        ApiClient.loadConfig(view.getHostActivity(), new Action1<AppConfig>() {
            @Override
            public void call(final AppConfig config) {
                final Activity activity = view.getHostActivity();
                // An equal or older config version ends with a toast and no dialog.
                if (compareVersion(config.getLatest_version(), ParamUtil.getVersionName(activity)) <= 0) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }
                new CommonDialog.Builder(activity)
                        .setTitle("发现新版本 " + config.getLatest_version())
                        .setMessage("下载地址：" + config.getDownload_url())
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UrlOpener.openUrl(activity, config.getDownload_url(), 0);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    @Override
    public void openPersonalPage(int code) {
        // Both page kinds go through openPage, which uses the code both to pick the address and as
        // UrlOpener's third argument.
        openPage(code);
    }

    @Override
    public void openTradePage(int code) {
        openPage(code);
    }

    /**
     * Opens the address the config gives for a page code.
     */
    private void openPage(final int code) {
        ApiClient.loadConfig(view.getHostActivity(), new Action1<AppConfig>() {
            @Override
            public void call(AppConfig config) {
                // The code is looked up under its decimal string, so 3 reads the entry "3".
                UrlOpener.openUrl(view.getHostActivity(), config.getPages().get(String.valueOf(code)), code);
            }
        });
    }
}
