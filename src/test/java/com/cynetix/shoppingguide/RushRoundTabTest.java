/*
 * Tests the tab behind tv_tab_ddq. Its rounds come from the server as time labels on a tab strip,
 * and each round is one pager page with its own goods list. The tests read the strip's labels,
 * open an item's web page, show an empty round, fail and retry a load, and return to a page whose
 * view the pager dropped. Pages are reached through TestSupport.shownPage, which asks the
 * FragmentPagerAdapter for the current item's fragment view.
 */
package com.cynetix.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.cynetix.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.dataoke.shoppingguide.app548076.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RushRoundTabTest {

    @Test
    public void eachRoundIsAPageWithItsGoods() {
        IndexActivity activity = TestSupport.startApp();
        View host = TestSupport.openTab(activity, R.id.tv_tab_ddq, IndexDdqFragment.class).getView();
        View tabs = host.findViewById(R.id.custom_smart_text_tab);
        // The strip fills in once the rounds arrive; five labels mean every round is shown.
        TestSupport.waitFor(() -> TestSupport.shownTexts(tabs).size() == 5);
        assertEquals(Arrays.asList("08:00", "10:00", "14:00", "20:00", "22:00"), TestSupport.shownTexts(tabs));

        View page = TestSupport.shownPage((ViewPager) host.findViewById(R.id.viewpager));
        // The first item of the first round, read as its title, price and sales text.
        assertEquals(Arrays.asList("纯棉短袖T恤女宽松", "¥19.9", "已售1520"), TestSupport.loadedItems(page).get(0));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        // The adapter count, not the laid-out children, so items off screen count too.
        assertEquals(5, list.getAdapter().getItemCount());
        // this layout has no float views: scrolling leaves the float counter alone
        list.scrollToPosition(4);
        list.getChildAt(0).performClick();
        // peekNextStartedActivity waits without removing the intent, so the following get still
        // returns it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Only the ending is compared, because the base carries the port the server picked at
        // start.
        assertTrue(opened.getStringExtra("url").endsWith("page/goods?id=101"));
    }

    @Test
    public void emptyRoundAndFailedLoad() {
        IndexActivity activity = TestSupport.startApp();
        View host = TestSupport.openTab(activity, R.id.tv_tab_ddq, IndexDdqFragment.class).getView();
        ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
        // The pager gets its adapter only after the rounds have loaded, so waiting on it avoids
        // switching pages on an empty pager.
        TestSupport.waitFor(() -> pager.getAdapter() != null);

        // The fifth round has no goods; its empty view appears once its load finishes.
        pager.setCurrentItem(4);
        View emptyRound = TestSupport.shownPage(pager);
        TestSupport.waitFor(() -> emptyRound.findViewById(R.id.relative_empty_base).getVisibility() == View.VISIBLE);

        // The API goes down before round two is selected, so the load that page starts then fails.
        TestSupport.apiDown(true);
        pager.setCurrentItem(1);
        View page = TestSupport.shownPage(pager);
        // Checked before any wait: the loading view shows as soon as the page is selected.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_loading).getVisibility());
        TestSupport.waitFor(() -> page.findViewById(R.id.linear_error_reload).getVisibility() == View.VISIBLE);
        TestSupport.apiDown(false);
        page.findViewById(R.id.btn_error_reload).performClick();
        // Called only to wait for the retried items; its result is not needed.
        TestSupport.loadedItems(page);
        // The retried round shows its five goods and hides the error view again.
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.linear_error_reload).getVisibility());
    }

    @Test
    public void goingBackToADroppedRoundShowsItsGoodsAgain() {
        IndexActivity activity = TestSupport.startApp();
        View host = TestSupport.openTab(activity, R.id.tv_tab_ddq, IndexDdqFragment.class).getView();
        ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        // The first round's goods must have loaded before the test jumps away.
        TestSupport.loadedItems(TestSupport.shownPage(pager));
        // the pager drops the first round's view on the way to the last one
        pager.setCurrentItem(4, false);
        // smoothScroll false jumps at once, so no scroll animation runs between the two moves.
        pager.setCurrentItem(0, false);
        // The recreated view is expected to load its goods again and show the same first item.
        assertEquals(Arrays.asList("纯棉短袖T恤女宽松", "¥19.9", "已售1520"), TestSupport.loadedItems(TestSupport.shownPage(pager)).get(0));
    }
}
