/*
 * Checks the tab behind tv_tab_nine against the stub server: its tag pages, the order options,
 * adapter reuse across pages, the floating back-to-top button and the error-and-retry path. Each
 * item is read as the list of its shown texts, and column takes one position of those lists. In
 * these assertions index 0 holds the title, 1 the price and 2 the sales text. The floating views
 * are reached through static getters of the fragment.
 */
package com.cynetix.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.cynetix.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.dataoke.shoppingguide.app548076.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NineNineTabTest {

    /**
     * Collects the element at index from each item's text list; an item with fewer texts throws
     * IndexOutOfBoundsException.
     */
    private static List<String> column(List<List<String>> items, int index) {
        List<String> values = new ArrayList<>();
        for (List<String> item : items) {
            values.add(item.get(index));
        }
        return values;
    }

    @Test
    public void pagesShowTheirTagGoodsInThePickedOrder() {
        IndexActivity activity = TestSupport.startApp();
        View tab = TestSupport.openTab(activity, R.id.tv_tab_nine, IndexNineNineFragment.class).getView();
        ViewPager pager = (ViewPager) tab.findViewById(R.id.viewpager);
        View first = TestSupport.shownPage(pager);
        List<List<String>> items = TestSupport.loadedItems(first);
        // Every loaded item on the first tag page must carry the same price text.
        for (String price : column(items, 1)) {
            assertEquals("¥9.9", price);
        }
        // Captured now so the test can later show that returning to this page reuses the same
        // adapter rather than rebuilding the list.
        RecyclerView.Adapter firstAdapter = ((RecyclerView) first.findViewById(R.id.swipe_target)).getAdapter();

        ((ViewGroup) first.findViewById(R.id.order_view_nine_nine_list)).getChildAt(1).performClick();
        // Clicking the second order option reloads the list; the wait ends only when the first
        // title matches the item the server puts first for that order.
        TestSupport.waitFor(() -> column(TestSupport.loadedItems(first), 0).get(0).equals("手撕面包整箱"));
        assertEquals("已售8800", column(TestSupport.loadedItems(first), 2).get(0));

        // The second tag page loads its own goods, all with the other price.
        pager.setCurrentItem(1);
        for (String price : column(TestSupport.loadedItems(TestSupport.shownPage(pager)), 1)) {
            assertEquals("¥19.9", price);
        }
        pager.setCurrentItem(0);
        RecyclerView list = (RecyclerView) first.findViewById(R.id.swipe_target);
        // assertSame, not assertEquals: the adapter must be the very object captured before
        // leaving the page.
        assertSame(firstAdapter, list.getAdapter());

        list.scrollToPosition(6);
        // Scrolling far enough down makes the floating button appear; the wait runs the looper
        // until the scroll listener has reacted.
        TestSupport.waitFor(() -> IndexNineNineFragment.getRelativeFloatBtn().getVisibility() == View.VISIBLE);
        assertEquals("7", IndexNineNineFragment.getTvFloatBtnNumTotal().getText().toString());
        // Back-to-top scrolls the list up. The wait ends once the list cannot scroll further up,
        // and then the button must be hidden again.
        IndexNineNineFragment.getLinearFloatBtnToTop().performClick();
        TestSupport.waitFor(() -> !list.canScrollVertically(-1));
        assertEquals(View.GONE, IndexNineNineFragment.getRelativeFloatBtn().getVisibility());
    }

    @Test
    public void failedLoadShowsErrorAndReloadRetries() {
        // The API address points at a closed port before the app starts, so the page's first load
        // fails.
        TestSupport.apiDown(true);
        IndexActivity activity = TestSupport.startApp();
        View tab = TestSupport.openTab(activity, R.id.tv_tab_nine, IndexNineNineFragment.class).getView();
        View page = TestSupport.shownPage((ViewPager) tab.findViewById(R.id.viewpager));
        // Answers arrive on a background thread, so the error view shows only after the looper has
        // run the failure callback.
        TestSupport.waitFor(() -> page.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        TestSupport.apiDown(false);
        page.findViewById(R.id.btn_error_reload).performClick();
        // loadedItems waits for the retried load, so the first item's price shows that the retry
        // reached the restored server.
        assertEquals("¥9.9", TestSupport.loadedItems(page).get(0).get(1));
    }
}
