/*
 * Shows the goods currently on sale, each with a per-second countdown, and drives the parent
 * fragment's pull-to-refresh state. loadRushGoods cancels the old timers and requests "ddq/every"
 * on an io thread. The response is handled on the main thread by showGoods. showGoods computes
 * each item's remaining time, hands the list to the adapter and starts one CountDownHelper per
 * item. Tapping an item requests a detail URL and opens it. State is shared with EveryRushFragment
 * through its static swipeLayout, cutLineView and setCurrentPage. onDestroyView cancels the timers
 * and the subscriptions held in requests.
 */
package com.cynetix.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.adapter.RecEveryRushingListAdapterTest;
import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.EveryRushGoodsBean;
import com.cynetix.shoppingguide.model.response.ResponseEveryRush;
import com.cynetix.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.cynetix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cynetix.shoppingguide.util.CountDownHelper;
import com.cynetix.shoppingguide.util.SpaceItemDecoration;
import com.cynetix.shoppingguide.util.display.DensityUtil;
import com.cynetix.shoppingguide.util.log.Logger;
import com.cynetix.shoppingguide.util.link.UrlOpener;
import com.cynetix.shoppingguide.util.time.TimeUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EveryRushListIngFragment1120 extends BaseChildFragment {
    /**
     * Assigned the fragment's view in onCreateView and onActivityCreated, and nulled in
     * onDestroyView.
     */
    public static View contentView;
    /**
     * One timer per displayed item, at the same index as in displayGoods. Each timer writes its
     * ticks into that index.
     */
    List<CountDownHelper> countDownTimers = new ArrayList<>();
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    /**
     * Taken from the "typeString" argument. It stays "" when that argument is empty or null.
     */
    private String listType = "";
    private RecEveryRushingListAdapterTest goodsAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The raw list from the last successful load.
     */
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    /**
     * The list the adapter and timers work on, holding each item's computed countdown. showGoods
     * and initViews replace it with a new list.
     */
    private List<EveryRushGoodsBean> displayGoods = new ArrayList<>();
    /**
     * Holds the load subscriptions so that onDestroyView can unsubscribe them. clear unsubscribes
     * them while leaving the composite reusable for the next view.
     */
    private CompositeSubscription requests = new CompositeSubscription();

    private void loadRushGoods() {
        //释放时间倒计时
        if (countDownTimers.size() > 0) {
            for (CountDownHelper countDownTimer : countDownTimers) {
                // Cancelling before the reload stops old timers from writing ticks into indices of
                // a list that is about to be replaced.
                countDownTimer.cancel();
            }
            countDownTimers = new ArrayList<>();
        }

        // Every value is encoded with ParamUtil.encode before buildParams assembles the request
        // with appContext.
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode("ddq/every"));
        map.put("rob", ParamUtil.encode("1"));
        map.put("type", ParamUtil.encode("1"));

        requests.add(ApiClient.getService(ApiClient.BASE_URL)
                .getEveryRushList(ParamUtil.buildParams(map, appContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    public void onResponse(ResponseEveryRush response) {
                        // The spinner is stopped on success, on a failed status and on error
                        // alike. Only status 0 with a non-null response replaces the list.
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        if (response != null && response.getStatus() == 0) {
                            rushGoods = response.getData();
                            showGoods(rushGoods);
                        }
                    }

                    @Override
                    public void call(ResponseEveryRush response) {
                        onResponse(response);
                    }
                }, new Action1<Throwable>() {
                    public void onFailure(Throwable throwable) {
                        EveryRushFragment.swipeLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Throwable throwable) {
                        onFailure(throwable);
                    }
                }));
    }

    /**
     * getCountTime is taken as seconds and converted to milliseconds, with a tick every 1000 ms.
     * For example, 90 becomes a 90000 ms timer whose ticks write about 89, 88 and so on back into
     * the item.
     */
    private CountDownHelper createCountDown(EveryRushGoodsBean goods, final int index) {
        long countTime = 1000L * goods.getCountTime();
        CountDownHelper countDownTimer = new CountDownHelper(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // index is fixed when the timer is created, but displayGoods is read at tick time,
                // so the timer always looks at the current list.
                displayGoods.get(index).setCountTime(millisUntilFinished / 1000);
                refreshLayout(true);
                goodsAdapter.showCountdowns();
            }

            @Override
            public void onFinish() {
                // A full rebind when the countdown ends lets the adapter redraw the item for its
                // finished state.
                goodsAdapter.notifyDataSetChanged();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    private void onFirstVisible(int firstVisibleItem) {
    }

    private void showGoods(List<EveryRushGoodsBean> goods) {
        List<EveryRushGoodsBean> sortList = new ArrayList<>();
        for (EveryRushGoodsBean goodsBean : goods) {
            // Takes the five characters that end three characters before the end of start_time. A
            // start_time ending in "10:00:00" gives "10:00". start_time must therefore have at
            // least 8 characters.
            goodsBean.setRushRoundTag(goodsBean.getStart_time().substring(goodsBean.getStart_time().length() - 8, goodsBean.getStart_time().length() - 3));
            long startTime = TimeUtil.parseDateTime(goodsBean.getStart_time());
            Logger.debug("every_rushing-1120-Start_time-->" + goodsBean.getStart_time());
            Logger.debug("every_rushing-1120-qiang_sort-->" + goodsBean.getQiang_sort());
            long qSort = TimeUtil.parseSortOffset(goodsBean.getQiang_sort());
            goodsBean.setCountTag(10000002);
            // The remaining time is start plus the sort offset minus the server's time.
            // createCountDown then reads it as seconds. For example, start 1000, offset 30 and
            // server 1010 give 20, which becomes a 20000 ms timer.
            long countTime = startTime + qSort - goodsBean.getServer_time();
            Logger.debug("every_rushing-test-countTime-->" + countTime);
            goodsBean.setCountTime(countTime);
            sortList.add(goodsBean);
        }

        displayGoods = sortList;

        // If the list is empty, the adapter keeps its previous data and the parent moves to page
        // 1. The loop below then starts no timers.
        if (displayGoods.size() > 0) {
            goodsAdapter.setData(displayGoods);
        } else {
            EveryRushFragment.setCurrentPage(1);
        }

        for (int i = 0; i < displayGoods.size(); i++) {
            countDownTimers.add(createCountDown(displayGoods.get(i), i));
        }
        // Replaced after every load. The clicked item's id is sent to openGoodsDetail.
        goodsAdapter.setOnItemClickListener(new RecEveryRushingListAdapterTest.RushingClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                openGoodsDetail(goodsAdapter.getItem(position).getId());
            }
        });

    }

    /**
     * true requests a layout when the view exists. false invalidates without checking the view for
     * null. Every caller in this class passes true.
     */
    private void refreshLayout(boolean requestLayout) {
        if (requestLayout) {
            if (getView() != null) {
                Logger.debug("every_rushing-EveryRushListIngFragment1120-isLayoutRequested-->" + getView()
                        .isLayoutRequested());
                getView().requestLayout();
            }
        } else {
            getView().invalidate();
        }
    }

    public static EveryRushListIngFragment1120 newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("typeString", type);

        EveryRushListIngFragment1120 fragmentFirst = new EveryRushListIngFragment1120();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Requests "ddq/miu" for the item's id and, on status 0, opens the returned URL through
     * UrlOpener. This subscription is not added to requests.
     */
    private void openGoodsDetail(String goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode("ddq/miu"));
        map.put("id", ParamUtil.encode("" + goodsId));
        ApiClient.getService(ApiClient.BASE_URL)
                .getEveryRushIntent(ParamUtil.buildParams(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    public void onResponse(ResponseEveryRushIntentData response) {
                        if (response != null && response.getStatus() == 0) {
                            String intentURL = response.getData().getUrl();
                            UrlOpener.openUrl(getActivity(), intentURL, 30000);
                        }
                    }

                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        onResponse(response);
                    }
                }, new Action1<Throwable>() {
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void call(Throwable throwable) {
                        onFailure(throwable);
                    }
                });
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        if (firstLoad) {
        }
    }

    /**
     * Also called by the parent's onRefresh. It swaps in a new empty list and a new adapter before
     * reloading, so the stale items disappear until the response arrives.
     */
    @Override
    public void initViews() {
        refreshLayout(true);
        displayGoods = new ArrayList<>();
        goodsAdapter = new RecEveryRushingListAdapterTest(this, getActivity(), displayGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);
        loadRushGoods();
    }

    @Override
    protected void onPreload() {
        if (userVisible && !prepared) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        contentView = getView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Sets up a vertical, fixed-size list with spacing and the scroll listener. It marks the
     * fragment prepared and then starts the first load.
     */
    @Override
    protected void setupRecyclerView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(appContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        goodsAdapter = new RecEveryRushingListAdapterTest(this, getActivity(), displayGoods);
        recyclerGoodsList.setAdapter(goodsAdapter);
        recyclerGoodsList.addOnScrollListener(new ScrollListener());
        prepared = true;
        onPreload();
        loadRushGoods();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView = getView();
    }

    /**
     * The typeString argument is read here, so getArguments must be non-null, as it is when the
     * fragment comes from newInstance.
     */
    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        childRootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container,
                false);

        String str = getArguments().getString("typeString");
        if (!TextUtils.isEmpty(str)) {
            listType = str;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling stops ticks that would otherwise keep calling the adapter and refreshLayout
        // after the views are unbound.
        for (CountDownHelper countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        requests.clear();
        contentView = null;
    }

    /**
     * Lets pull-to-refresh work only while the list sits at its top. It uses the parent's cut
     * line, measured in dp from the top of the screen.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);

            refreshLayout(true);

            // -100 is kept when the cut line is gone, and it falls into the disabling branch
            // below.
            int vwCutLineTop = -100;
            if (EveryRushFragment.cutLineView != null) {
                int[] locations = new int[2];
                EveryRushFragment.cutLineView.getLocationOnScreen(locations);
                vwCutLineTop = locations[1];
                vwCutLineTop = DensityUtil.px2dp(appContext.getApplicationContext(), vwCutLineTop);
            }

            // Gives 0 only when the first item is fully visible. An empty list gives -1, which
            // disables refresh.
            int firstVisiblePosition = layoutManager
                    .findFirstCompletelyVisibleItemPosition();

            Logger.debug("vwCutLine-top->" + vwCutLineTop);
            Logger.debug("vwCutLine-top-first->" + firstVisiblePosition);

            // Pull-to-refresh is only allowed while the list is at its top and the cut line sits low enough
            if (vwCutLineTop <= 200 || firstVisiblePosition != 0) {

                EveryRushFragment.swipeLayout.setRefreshEnabled(false);
                EveryRushFragment.swipeLayout.setRefreshing(false);

            }

            // Between 201 and 209 dp at the top, neither branch runs, so the earlier state is
            // kept. For example, at 205 the state stays enabled if it was enabled and stays
            // disabled if it was disabled. Both branches stop any spinner already showing.
            if (vwCutLineTop >= 210 && firstVisiblePosition == 0) {
                EveryRushFragment.swipeLayout.setRefreshEnabled(true);
                EveryRushFragment.swipeLayout.setRefreshing(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisibleItem = layoutManager
                    .findFirstVisibleItemPosition();
            onFirstVisible(firstVisibleItem);

            // Requests a layout on every scroll event, while the countdown text keeps changing.
            refreshLayout(true);
        }
    }
}
