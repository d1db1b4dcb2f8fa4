/*
 * Lists the timed-rush goods that have not started yet. setupRecyclerView builds the list and
 * makes the first request; each reply stops the tab's refresh spinner and, on status 0, shows the
 * goods. Every goods gets its own one-second countdown to its start time, and a reload or view
 * teardown cancels them all. The page last inflated is kept in a static field so refreshGoods can
 * reload it from outside.
 */
package com.cynetix.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynetix.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.EveryRushGoodsBean;
import com.cynetix.shoppingguide.model.response.ResponseEveryRush;
import com.cynetix.shoppingguide.presenter.fpresenter.GoodsListHelper;
import com.cynetix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cynetix.shoppingguide.util.CountDownHelper;
import com.cynetix.shoppingguide.util.SpaceItemDecoration;
import com.cynetix.shoppingguide.util.time.TimeUtil;
import com.dataoke.shoppingguide.app548076.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The timed-rush tab's page of goods not started yet: each counts down to its start, then shows
 * the rushing state.
 */
public class EveryRushListReadyFragment1120 extends BaseChildFragment {
    /**
     * Set in inflateContent and cleared in onDestroyView; refreshGoods calls through it, so it
     * must be set when refreshGoods runs.
     */
    private static EveryRushListReadyFragment1120 shownFragment;
    private RecyclerView recyclerGoodsList;
    private RecEveryRushReadyListAdapterTest goodsAdapter;
    /**
     * One running countdown per goods shown; cancelled and replaced on each reload.
     */
    private List<CountDownHelper> countDownTimers = new ArrayList<>();
    /**
     * Holds pending requests so onDestroyView can drop them before their replies reach a torn-down
     * list.
     */
    private CompositeSubscription requests = new CompositeSubscription();

    public static EveryRushListReadyFragment1120 newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("typeString", type);
        EveryRushListReadyFragment1120 fragment = new EveryRushListReadyFragment1120();
        fragment.setArguments(args);
        return fragment;
    }

    public static void refreshGoods() {
        shownFragment.loadReadyGoods();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored as childRootView, which BaseChildFragment returns as the page's view.
        childRootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        recyclerGoodsList = (RecyclerView) childRootView.findViewById(R.id.swipe_target);
        shownFragment = this;
    }

    @Override
    protected void setupRecyclerView() {
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        goodsAdapter = new RecEveryRushReadyListAdapterTest(this, getActivity(), new ArrayList<EveryRushGoodsBean>());
        goodsAdapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.ReadyClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                GoodsListHelper.openGoodsLink(getActivity(), goodsAdapter.getItem(adapterPosition).getId());
            }
        });
        recyclerGoodsList.setAdapter(goodsAdapter);
        // The first load runs only after the adapter is set, since showGoods hands the data to it.
        loadReadyGoods();
    }

    private void loadReadyGoods() {
        // Stop the old timers first; left running they would keep ticking on goods the new reply
        // replaces.
        for (CountDownHelper countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        countDownTimers = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode("ddq/every"));
        map.put("rob", ParamUtil.encode("1"));
        map.put("type", ParamUtil.encode(getArguments().getString("typeString")));
        requests.add(ApiClient.getService(ApiClient.BASE_URL)
                .getEveryRushList(ParamUtil.buildParams(map, appContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        // The swipe layout belongs to the hosting tab, so the spinner stops here
                        // on success and on failure alike; a non-zero status leaves the list as it
                        // was.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        if (response.getStatus() == 0) {
                            showGoods(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timers and drops pending requests so neither updates the adapter after the
        // view is gone.
        for (CountDownHelper countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        requests.clear();
        shownFragment = null;
    }

    /**
     * Each goods counts down the time left to its start.
     */
    private void showGoods(List<EveryRushGoodsBean> goods) {
        for (EveryRushGoodsBean goodsBean : goods) {
            String startTime = goodsBean.getStart_time();
            // Keeps the characters from length-8 to length-3 of the start time: for one ending in
            // hh:mm:ss that is hh:mm, the round label.
            goodsBean.setRushRoundTag(startTime.substring(startTime.length() - 8, startTime.length() - 3));
            // Seconds left to the start: the parsed start time minus the server's time; the timer
            // below reads it as seconds.
            goodsBean.setCountTime(TimeUtil.parseDateTime(startTime) - goodsBean.getServer_time());
        }
        // The adapter gets the goods with their labels and count times set before any timer
        // starts.
        goodsAdapter.setData(goods);
        for (final EveryRushGoodsBean goodsBean : goods) {
            // Example: a count time of 90 makes a 90000 ms timer ticking every 1000 ms.
            CountDownHelper countDownTimer = new CountDownHelper(1000L * goodsBean.getCountTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // With 45000 ms left this stores 45, then asks the adapter to show the new
                    // counts.
                    goodsBean.setCountTime(millisUntilFinished / 1000);
                    goodsAdapter.showCountdowns();
                }

                @Override
                public void onFinish() {
                    // Zero count time, then a full refresh so the row redraws as started.
                    goodsBean.setCountTime(0);
                    goodsAdapter.notifyDataSetChanged();
                }
            };
            countDownTimer.start();
            // Kept so the next reload or onDestroyView can cancel it.
            countDownTimers.add(countDownTimer);
        }
    }
}
