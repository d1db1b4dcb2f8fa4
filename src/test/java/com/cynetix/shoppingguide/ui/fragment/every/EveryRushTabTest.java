/*
 * Robolectric tests of the timed-rush tab in IndexActivity on a 360x640 dp xhdpi screen. openTab
 * switches to the tab before each test, takes the rushing and ready lists from the child pager,
 * and waits until both hold more than one row. Countdown digits are checked after idle has moved
 * the main Looper's clock by a known span. Drags are fed to the window as raw touch events. The
 * tests read static fields of EveryRushFragment and its pages, and they use reflection to reach a
 * private method and a field of a view tag.
 */
package com.cynetix.shoppingguide.ui.fragment.every;

import static com.cynetix.shoppingguide.TestSupport.shownTexts;
import static com.cynetix.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetix.shoppingguide.TestSupport;
import com.cynetix.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.cynetix.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.cynetix.shoppingguide.adapter.RecEveryRushingListAdapterTest;
import com.cynetix.shoppingguide.model.EveryRushGoodsBean;
import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.cynetix.shoppingguide.util.CountDownHelper;
import com.cynetix.shoppingguide.util.time.TimeUtil;
import com.dataoke.shoppingguide.app548076.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The timed-rush tab as IndexActivity shows it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EveryRushTabTest {
    private IndexActivity app;
    /**
     * The rushing page's fragment, which holds the list and the countdown timers that
     * countdownRules cancels.
     */
    private EveryRushListIngFragment1120 ing;
    private RecyclerView rushing;
    /**
     * The ready page's root view, which is itself the list.
     */
    private RecyclerView ready;

    @Before
    public void openTab() {
        app = TestSupport.startApp();
        app.findViewById(R.id.tv_tab_every).performClick();
        BaseChildFragmentAdapter pages = (BaseChildFragmentAdapter) EveryRushFragment.viewPager.getAdapter();
        ing = (EveryRushListIngFragment1120) pages.getItem(0);
        rushing = ing.recyclerGoodsList;
        ready = (RecyclerView) pages.getItem(1).getView();
        // Both lists need more than one row before any test runs, since tests address rows by
        // position.
        waitFor(() -> rushing.getAdapter().getItemCount() > 1 && ready.getAdapter().getItemCount() > 1);
    }

    @Test
    public void bannerIsTheConfigsEveryBanner() throws Exception {
        ImageView banner = (ImageView) app.findViewById(R.id.iv_every_rushing_banner);
        // Reads the private "model" field of the object the image loader set as the banner's tag,
        // which holds the address it was asked to load.
        Field model = banner.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(TestSupport.server().getBaseUrl() + "img/banner.png", model.get(banner.getTag()));
        // Then waits until a picture is actually set on the view.
        waitFor(() -> banner.getDrawable() != null);
    }

    @Test
    public void headerTabsAndPagerStayInStep() {
        // Each step checks both the pager position and which header title carries the selected
        // color, whether the change came from a header click or from the pager.
        app.findViewById(R.id.linear_to_rush_base).performClick();
        assertPage(1);
        EveryRushFragment.viewPager.setCurrentItem(0);
        assertPage(0);
        EveryRushFragment.viewPager.setCurrentItem(1);
        assertPage(1);
        app.findViewById(R.id.linear_rushing_base).performClick();
        assertPage(0);
    }

    @Test
    public void rushingGoodsCountDown() {
        View row = row(rushing, 1);
        waitFor(() -> ((ImageView) row.findViewById(R.id.item_img_every_rush_goods_pic)).getDrawable() != null);
        List<String> texts = shownTexts(row);
        assertEquals("距福利结束还剩", texts.get(0));
        // Texts 4 to 9 run from the goods' name to the button text.
        assertEquals(Arrays.asList("氨基酸洗面奶", "温和不刺激", "29.9", "已抢 ", "1890", "现在抢"), texts.subList(4, 10));
        int second = Integer.parseInt(text(row, R.id.item_countdown_view_tv_second));
        idle(3000);
        // Three seconds later, the seconds digit is three lower modulo 60. For example, a start of
        // 02 gives (2 + 57) % 60 = 59, shown as "59".
        assertEquals(String.format("%02d", (second + 57) % 60), text(row, R.id.item_countdown_view_tv_second));
    }

    @Test
    public void readyGoodsCountDownToTheirStartThenRush() {
        EveryRushGoodsBean goods = readyItem(0);
        // Characters 11 to 16 of a "yyyy-MM-dd HH:mm:ss" time are HH:mm, so "2026-08-01 10:30:00"
        // gives "10:30", the round tag.
        String round = goods.getStart_time().substring(11, 16);
        String[] time = TimeUtil.formatCountdown(goods.getCountTime());
        assertEquals(Arrays.asList(round, "距开始还有", time[0], time[1], time[2], "碎花雪纺连衣裙", "显瘦百搭", "满2件减3元", "39.9", "即将开始"),
                shownTexts(row(ready, 0)));
        // Idling for the whole count plus one second passes the start, so the same row switches to
        // the rushing layout with its sold count and button.
        idle(1000 * goods.getCountTime() + 1000);
        assertEquals(Arrays.asList(round, "抢购中", "碎花雪纺连衣裙", "显瘦百搭", "满2件减3元", "39.9", "已抢 ", "860", "现在抢"),
                shownTexts(row(ready, 0)));
    }

    @Test
    public void pullOnHeaderRefreshesShownPageWhileListIsAtTop() {
        Object shown = rushing.getAdapter();
        // The first pull starts at y 100, on the header; the unchanged adapter object below shows
        // no refresh happened.
        drag(900, -500); // the list leaves its top: no refresh
        drag(100, 400);
        assertSame(shown, rushing.getAdapter());
        drag(500, 600); // back at its top: page 0 reloads through initViews
        drag(100, 400);
        // A refresh shows as a new adapter object on the list that holds rows again.
        waitFor(() -> rushing.getAdapter() != shown && rushing.getAdapter().getItemCount() > 1);
        app.findViewById(R.id.linear_to_rush_base).performClick();
        // On the ready page, a refresh shows as a new goods object at position 0, compared by
        // identity.
        Object first = readyItem(0);
        drag(100, 400);
        waitFor(() -> readyItem(0) != first);
    }

    @Test
    public void goodsClickOpensItsLink() {
        RecyclerView[] lists = {rushing, ready};
        for (int i = 0; i < 2; i++) {
            row(lists[i], 0).performClick();
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            // Row 0 of the rushing list links to goods 103 and row 0 of the ready list to goods
            // 102, hence 103 - i.
            assertEquals(TestSupport.server().getBaseUrl() + "page/goods?id=" + (103 - i),
                    shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        }
    }

    @Test
    public void countdownRules() throws Exception {
        // Running countdowns are cancelled first, so only the goods shown below tick.
        ing.countDownTimers.forEach(CountDownHelper::cancel);
        Method showGoods = EveryRushListIngFragment1120.class.getDeclaredMethod("showGoods", List.class);
        showGoods.setAccessible(true);
        // rushing: start + qiang_sort - server_time, 1:36:55 left
        String start = "2026-08-01 10:30:00";
        // server_time is 1385 s after the start and the rush lasts qiang_sort 7200 s. That leaves
        // 7200 - 1385 = 5815 s, which is 1 h 36 min 55 s.
        EveryRushGoodsBean goods = new Gson().fromJson("{activity_type:1,sale_price:1,item_sold_num:1,qiang_sort:7200,start_time:'"
                + start + "',server_time:" + (TimeUtil.parseDateTime(start) + 1385) + "}", EveryRushGoodsBean.class);
        showGoods.invoke(ing, new ArrayList<>(Collections.nCopies(rushing.getAdapter().getItemCount() - 1, goods)));
        assertEquals(5815, goods.getCountTime());
        // idle(0) runs what is posted and due now, so the rows show the new goods before they are
        // read.
        idle(0);
        View row = row(rushing, 0);
        assertEquals(Arrays.asList("10:30", "01", "36"), Arrays.asList(text(row, R.id.item_tv_round_tag),
                text(row, R.id.item_countdown_view_tv_hour), text(row, R.id.item_countdown_view_tv_minute)));
        // ready: one second left already shows the rushing state; a shorter list keeps ticking
        readyItem(1).setCountTime(1);
        ((RecEveryRushReadyListAdapterTest) ready.getAdapter()).setData(new ArrayList<>(Collections.singletonList(readyItem(1))));
        // Two seconds pass the one-second count, and the row shows the rush button text.
        idle(2000);
        assertEquals("现在抢", text(row(ready, 0), R.id.item_tv_every_rush_goods_status));
        // no rushing goods: the ready page
        showGoods.invoke(ing, new ArrayList<>());
        // An empty list makes the fragment switch the pager to the ready page.
        assertPage(1);
    }

    @Test
    public void closingTheAppStopsCountdownsAndLetsGoOfItsViews() throws Exception {
        EveryRushGoodsBean goods = ((RecEveryRushingListAdapterTest) rushing.getAdapter()).getItem(0);
        // Kept to show later that no countdown went on lowering it after the app closed.
        long left = goods.getCountTime();
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions on this thread are collected so the test can assert there were none.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        EveryRushListReadyFragment1120.refreshGoods(); // its answer comes after the app has closed
        TestSupport.startedApp.pause().stop().destroy();
        // A real half-second wait gives the late refresh answer time to return. idle(3000) then
        // runs its callbacks and three seconds of ticks on the closed app.
        Thread.sleep(500);
        idle(3000);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(Collections.emptyList(), crashes);
        assertEquals(left, goods.getCountTime());
        // Destroying must set these static fields to null so they no longer hold the closed
        // activity's views.
        assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(EveryRushFragment.swipeLayout,
                EveryRushFragment.viewPager, EveryRushFragment.cutLineView, EveryRushListIngFragment1120.contentView));
    }

    private EveryRushGoodsBean readyItem(int position) {
        return ((RecEveryRushReadyListAdapterTest) ready.getAdapter()).getItem(position);
    }

    private static View row(RecyclerView list, int position) {
        // Returns null when that position is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Moves the main Looper's clock forward and runs each task due by then; 0 runs only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The pager shows page, and the header marks that page's title selected and the other normal. */
    private void assertPage(int page) {
        assertEquals(page, EveryRushFragment.viewPager.getCurrentItem());
        // titles[i] belongs to page i.
        int[] titles = {R.id.tv_rushing_title, R.id.tv_to_rush_title};
        for (int i = 0; i < 2; i++) {
            assertEquals(app.getResources().getColor(i == page ? R.color.color_tab_every_top_selected
                    : R.color.color_tab_every_top_normal), ((TextView) app.findViewById(titles[i])).getCurrentTextColor());
        }
    }

    /** A finger drag on the screen from y down by dy px, held still before it lifts. */
    private void drag(int y, int dy) {
        // Each row holds an action, an event time in ms and an offset from y: down at 0 ms, a move
        // by dy at 10 ms, and an up at 500 ms at the same place.
        int[][] events = {{MotionEvent.ACTION_DOWN, 0, 0}, {MotionEvent.ACTION_MOVE, 10, dy}, {MotionEvent.ACTION_UP, 500, dy}};
        for (int[] e : events) {
            // Events go to the decor view so the window's usual touch routing picks the target; x
            // stays 100 throughout.
            app.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, e[1], e[0], 100, y + e[2], 0));
        }
        // Runs the work the gesture posted.
        idle(0);
    }
}
