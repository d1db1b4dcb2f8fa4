package com.cynetix.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.cynetix.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.cynetix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app548076.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TodayTabTest {

    @Test
    public void appStartsWithCategoriesAndNewArrivals() {
        IndexActivity activity = TestSupport.startApp();
        CustomTabLayout tabs = (CustomTabLayout) IndexTodayNewsFragment.viewPager.getRootView().findViewById(R.id.custom_smart_text_tab);
        TestSupport.waitFor(() -> tabs.getChildCount() > 1);
        assertEquals(Arrays.asList("今日上新", "女装", "男装", "美食", "美妆", "居家"), TestSupport.shownTexts(tabs));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.swipe_target);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertTrue(TestSupport.shownTexts(grid).size() > 0);
    }
}
