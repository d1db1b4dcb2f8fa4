/*
 * Robolectric tests drive the home screen's today tab inside IndexActivity: category tabs, goods
 * lists with sorting and pull-to-refresh, the floating position counter and its back-to-top
 * button, the category drawer, a category opened from a push extra, and the title bar's search
 * entry, effects page and floating ad. Each test starts the app anew through TestSupport, then
 * clicks views and asserts on texts, visibility, pager position or the "url" extra of the next
 * started activity. It polls with TestSupport.waitFor wherever a result arrives later. State is
 * read through static members of IndexTodayNewsFragment and IndexActivity. Every test that sets
 * TestSupport.apiDown(true) sets it back to false before retrying.
 */
package com.cynetix.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.cynetix.shoppingguide.ui.activity.SearchActivity;
import com.cynetix.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app548076.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodayTabTest {

    /**
     * Waits until some activity start has been recorded, then takes it with
     * getNextStartedActivity. Unlike peek, that call removes the start from Robolectric's queue,
     * so each call uses up one start and returns its "url" extra.
     */
    private static String openedUrl(IndexActivity activity) {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    /**
     * Both halves are sent because Activity runs its back handling on the key-up that follows a
     * tracked key-down; a lone ACTION_DOWN closes nothing.
     */
    private static void pressBack(IndexActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void appStartsWithCategoriesAndNewArrivals() {
        IndexActivity activity = TestSupport.startApp();
        View tabs = activity.findViewById(R.id.custom_smart_text_tab);
        // Waits for more than one tab so the assertion below sees the full row rather than an
        // early state.
        TestSupport.waitFor(() -> TestSupport.shownTexts(tabs).size() > 1);
        assertEquals(Arrays.asList("今日上新", "女装", "男装", "美食", "美妆", "居家"), TestSupport.shownTexts(tabs));
        View page = TestSupport.shownPage(IndexTodayNewsFragment.viewPager);
        assertEquals(Arrays.asList("每日坚果30包", "¥39.9", "已售1240"), TestSupport.loadedItems(page).get(0));
        ((RecyclerView) page.findViewById(R.id.swipe_target)).getChildAt(0).performClick();
        // Clicking row 0 opens the page of that item's id, 109 here.
        assertTrue(openedUrl(activity).endsWith("page/goods?id=109"));
    }

    @Test
    public void categoryPageLoadsSortsAndRefreshes() {
        TestSupport.startApp();
        // Waits for a second page before switching: with one page, ViewPager would clamp
        // setCurrentItem(1) to page 0.
        TestSupport.waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter().getCount() > 1);
        IndexTodayNewsFragment.viewPager.setCurrentItem(1);
        View page = TestSupport.shownPage(IndexTodayNewsFragment.viewPager);
        // Checked right after the switch, before any wait, so the loading view is still showing.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_loading).getVisibility());
        TestSupport.loadedItems(page);
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        ((ViewGroup) page.findViewById(R.id.order_view_today_category)).getChildAt(1).performClick();
        // Clicking the second sort option reloads the list; the wait ends when the new first row
        // appears.
        TestSupport.waitFor(() -> TestSupport.loadedItems(page).get(0).get(0).equals("高腰阔腿牛仔裤"));
        assertEquals("已售1520", TestSupport.loadedItems(page).get(1).get(2));
        // With loads failing, a pull-down shows this page's error view.
        TestSupport.apiDown(true);
        TestSupport.pullDown(page.findViewById(R.id.swipeToLoadLayout));
        View error = page.findViewById(R.id.linear_error_reload);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        TestSupport.apiDown(false);
        // The retry hides the error and keeps the same first row, so the chosen sort survives the
        // reload.
        error.findViewById(R.id.btn_error_reload).performClick();
        TestSupport.waitFor(() -> error.getVisibility() == View.GONE);
        assertEquals("高腰阔腿牛仔裤", TestSupport.loadedItems(page).get(0).get(0));
    }

    @Test
    public void floatButtonCountsAndGoesBackToTop() {
        TestSupport.startApp();
        View page = TestSupport.shownPage(IndexTodayNewsFragment.viewPager);
        TestSupport.loadedItems(page);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        list.scrollToPosition(17);
        TestSupport.waitFor(() -> IndexTodayNewsFragment.getRelativeFloatBtn().getVisibility() == View.VISIBLE);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // The current number is the first visible position as is, not plus one.
        assertEquals(String.valueOf(first), IndexTodayNewsFragment.getTextFloatNumCurrent().getText().toString());
        // The total counts the whole new-arrivals list, 18 rows here.
        assertEquals("18", IndexTodayNewsFragment.getTextFloatNumTotal().getText().toString());
        IndexTodayNewsFragment.getLinearFloatToTop().performClick();
        TestSupport.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, IndexTodayNewsFragment.getRelativeFloatBtn().getVisibility());
    }

    @Test
    public void drawerPicksPagesAndBackClosesIt() {
        IndexActivity activity = TestSupport.startApp();
        TestSupport.waitFor(() -> IndexTodayNewsFragment.viewPager.getAdapter().getCount() > 1);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        assertTrue(activity.findViewById(R.id.layout_today_pop).isShown());
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        // Grid position 3 holds the same title as tab 3, so picking it must move the pager to page
        // 3.
        assertEquals("美食", grid.getAdapter().getItem(3));
        // With a null view, position 3 and id 3, the grid's item listener is called as a tap would
        // call it.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, IndexTodayNewsFragment.viewPager.getCurrentItem());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        // The first back press only closes the reopened drawer. The two-second idle runs posted
        // main-looper work before the check. The second press, with no drawer open, finishes the
        // activity.
        pressBack(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.findViewById(R.id.layout_today_pop).isShown());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushOpensItsCategoryOnce() {
        TestSupport.startApp(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "3"));
        // isFromPush turns false once the push has been handled, so the pager is checked after
        // that.
        TestSupport.waitFor(() -> !IndexActivity.isFromPush);
        assertEquals(3, IndexTodayNewsFragment.viewPager.getCurrentItem());
        // The pager stays on page 0 after a reload, so the push target is applied once, not on
        // every reload.
        IndexTodayNewsFragment.viewPager.setCurrentItem(0);
        IndexTodayNewsFragment.reloadData();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void titleBarSearchEntryAndEffects() {
        IndexActivity activity = TestSupport.startApp();
        TextView hint = (TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc);
        TestSupport.waitFor(() -> hint.getText().length() > 0);
        assertEquals("搜索商品，如 T恤、面膜", hint.getText().toString());
        WebView effects = (WebView) activity.findViewById(R.id.web_wg_index_effects);
        assertTrue(shadowOf(effects).getLastLoadedUrl().endsWith("page/effect"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drag_float_view_index_ad).getVisibility());
        activity.findViewById(R.id.image_float_index_ad).performClick();
        // openedUrl consumes this start, so the search click below gives the next recorded start.
        assertTrue(openedUrl(activity).endsWith("page/ad"));

        activity.findViewById(R.id.linear_title_search_rec).performClick();
        // Read without waiting, so the test expects the start to be recorded within the click
        // itself.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadsShowErrorAndReloadRetries() {
        // Loads fail from startup, so the activity-wide error view shows instead of the tabs.
        TestSupport.apiDown(true);
        IndexActivity activity = TestSupport.startApp();
        View error = activity.findViewById(R.id.linear_error_reload);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        TestSupport.apiDown(false);
        error.findViewById(R.id.btn_error_reload).performClick();
        View tabs = activity.findViewById(R.id.custom_smart_text_tab);
        // Six tabs, the first plus five categories, mean the retry loaded everything.
        TestSupport.waitFor(() -> TestSupport.shownTexts(tabs).size() == 6);
        assertEquals(View.GONE, error.getVisibility());

        // The same failure, now at page level: a pull-down while loads fail shows the page's own
        // error view, and its reload brings back the first row.
        TestSupport.apiDown(true);
        View page = TestSupport.shownPage(IndexTodayNewsFragment.viewPager);
        TestSupport.pullDown(page.findViewById(R.id.swipeToLoadLayout));
        View pageError = page.findViewById(R.id.linear_error_reload);
        TestSupport.waitFor(() -> pageError.getVisibility() == View.VISIBLE);
        TestSupport.apiDown(false);
        pageError.findViewById(R.id.btn_error_reload).performClick();
        List<List<String>> items = TestSupport.loadedItems(page);
        assertEquals("每日坚果30包", items.get(0).get(0));
    }
}
