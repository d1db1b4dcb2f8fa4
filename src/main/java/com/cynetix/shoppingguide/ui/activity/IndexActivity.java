/*
 * Hosts the app's five main tabs in a pager that is switched only from the bottom bar. onCreate
 * records a push's category id, wires the tab buttons, then requests the app config. The tabs are
 * built only once that request answers or fails, with the timed-rush banner address or null, so
 * until then viewPager has no adapter. The stored category id and the public static isFromPush
 * flag are set here but not read in this class. A back key on the today tab is offered to that tab
 * first.
 */
package com.cynetix.shoppingguide.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cynetix.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.AppConfig;
import com.cynetix.shoppingguide.model.response.BaseResponse;
import com.cynetix.shoppingguide.storage.preference.SpHelper;
import com.cynetix.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.cynetix.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.cynetix.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.cynetix.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.cynetix.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app548076.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The start: five tabs (today, 9.9, timed rush, rush rounds, personal) in a pager, chosen from
 * the bottom bar. A push's category extra opens that category in the today tab.
 */
public class IndexActivity extends FragmentActivity {
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Static, so once a push has opened the activity it stays true for the rest of the process.
     * Nothing here resets it.
     */
    public static boolean isFromPush = false;
    /**
     * Bottom bar buttons in the same order as the pager's pages, so an array index equals a page
     * index.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_today, R.id.tv_tab_nine, R.id.tv_tab_every, R.id.tv_tab_ddq,
            R.id.tv_tab_personal};
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        // Only an intent carrying the extra counts as a push. A normal launch leaves any stored id
        // unchanged.
        if (pushCid != null) {
            isFromPush = true;
            SpHelper.putTodayClassifyCid(getApplicationContext(), pushCid);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        // The timed-rush tab's banner comes with the app config.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode("app/config"));
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getAppConfig(ParamUtil.buildParams(map, this)),
                new Action1<BaseResponse<AppConfig>>() {
                    @Override
                    public void call(BaseResponse<AppConfig> response) {
                        // Only status 0 reads the data. Any other status builds the tabs with a
                        // null banner, as a failure does.
                        initTabs(response.getStatus() == 0 ? response.getData().getEvery_banner() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        initTabs(null);
                    }
                });
    }

    private void initTabs(String bannerUrl) {
        // This order must match TAB_IDS and the titles below.
        List<Fragment> tabs = Arrays.<Fragment>asList(IndexTodayNewsFragment.newInstance("today"),
                new IndexNineNineFragment(), EveryRushFragment.newInstance("every", bannerUrl),
                new IndexDdqFragment(), IndexPersonalFragment.newInstance("personal"));
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), this);
        adapter.setData(Arrays.asList("今日", "9.9", "限时抢", "咚咚抢", "我的"), tabs);
        // With five tabs the limit is 4, which keeps every other tab alive off screen, so
        // switching never recreates a tab.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        viewPager.setAdapter(adapter);
        // Goes through selectTab so the bar colors match the shown page.
        selectTab(0);
    }

    private void selectTab(int tab) {
        // false switches without the scroll animation.
        viewPager.setCurrentItem(tab, false);
        // Every button is recolored on each selection: the chosen one gets the selected color and
        // the rest get the normal color.
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(i == tab
                    ? R.color.color_tab_every_top_selected : R.color.color_tab_every_top_normal));
        }
    }

    /**
     * The back key goes to the today tab first, which closes its open category drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All three conditions must hold: the personal fragment's test accepts the key, the today
        // tab is showing, and the today fragment reports that it handled the key. Otherwise the
        // default handling runs.
        if (IndexPersonalFragment.isBackKey(keyCode, event) && viewPager.getCurrentItem() == 0
                && IndexTodayNewsFragment.handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The tabs' pager: tabs change from the bottom bar only, not by swiping.
     */
    public static class TabPager extends ViewPager {

        public TabPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Never intercepting leaves touches to the pages' own views.
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Not consuming hands a touch on the pager itself back to its parent, so swiping
            // cannot change the page.
            return false;
        }
    }
}
