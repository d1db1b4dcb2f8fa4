/*
 * Manages one goods list on behalf of its presenter. initList installs the adapter, the
 * scroll-driven float button and the reload button. load then fetches a route's goods and switches
 * the loading, error and empty views around the request. The last route parameters and the sort
 * are kept, so reload and setSort repeat the same query. A tap on a goods row comes back here and
 * becomes a request for that goods' link, which is then opened.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cynetix.shoppingguide.adapter.GoodsListAdapter;
import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.EveryRushGoodsBean;
import com.cynetix.shoppingguide.model.response.ResponseEveryRush;
import com.cynetix.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.cynetix.shoppingguide.util.link.UrlOpener;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * What the goods list presenters share: the list and its adapter, loading with the loading,
 * error (with reload) and empty views, pull to refresh, the sort order, the goods link, and the
 * float button of the hosting tab (position counter "current/total" while the list is scrolled
 * past its first screen, back to top). Views a page does not have are null and left alone.
 */
public class GoodsListHelper implements GoodsListAdapter.OnGoodsClickListener {
    /** Pull to refresh: the list stays as it is while loading. */
    public static final int LOAD_REFRESH = 70001;

    /**
     * Only loadingView, errorView and emptyView go through the null-tolerant setVisibility; the
     * list, layout manager and swipe layout are used directly.
     */
    private final Activity activity;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final SwipeToLoadLayout swipeLayout;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    /**
     * Either none of the float views are given or all of them are: only floatContainer is
     * null-checked before the others are used.
     */
    private RelativeLayout floatContainer;
    private LinearLayout floatNumLayout;
    private TextView floatCurrent;
    private TextView floatTotal;
    private LinearLayout floatToTop;
    private GoodsListAdapter adapter;
    /**
     * The raw, unencoded parameters of the last load, reused by the reload button and setSort.
     */
    private Map<String, Object> params;
    /**
     * Sent with every load; "0" until setSort changes it.
     */
    private String sort = "0";

    public GoodsListHelper(Activity activity, RecyclerView recyclerView, LinearLayoutManager layoutManager,
                           SwipeToLoadLayout swipeLayout, View loadingView, View errorView, View emptyView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.swipeLayout = swipeLayout;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.emptyView = emptyView;
    }

    public void setFloatViews(RelativeLayout container, LinearLayout numLayout, TextView current, TextView total,
                              LinearLayout toTop) {
        floatContainer = container;
        floatNumLayout = numLayout;
        floatCurrent = current;
        floatTotal = total;
        floatToTop = toTop;
    }

    /**
     * Sets the list's adapter, the float button and the reload button.
     */
    public void initList(Button reloadButton, final int firstLoadType) {
        // This helper is the click listener, so a row tap reaches onGoodsClick.
        adapter = new GoodsListAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While the list moves, the counter shows and the back-to-top button hides; at
                // rest it is the other way round.
                showFloatNumber(newState != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updatePosition(layoutManager.findFirstVisibleItemPosition());
            }
        });
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the last route with the load type given at setup.
                load(params, firstLoadType);
            }
        });
    }

    /**
     * Shows the float button while the list is past its first screen, with the counter.
     */
    public void updatePosition(int position) {
        if (floatContainer == null) {
            return;
        }
        // getChildCount is the number of rows currently laid out, about one screen. With 6 rows on
        // screen, a first visible position of 6 shows the button and 3 hides it; position 0 always
        // hides it.
        floatContainer.setVisibility(position >= layoutManager.getChildCount() && position > 0 ? View.VISIBLE : View.GONE);
        floatCurrent.setText(String.valueOf(position));
        // The total is the adapter's current item count, or 0 before initList has created the
        // adapter.
        floatTotal.setText(String.valueOf(adapter == null ? 0 : adapter.getItemCount()));
        floatToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the top without animation and hides the button at once,
                // instead of waiting for the next scroll event.
                recyclerView.scrollToPosition(0);
                floatContainer.setVisibility(View.GONE);
            }
        });
    }

    private void showFloatNumber(boolean scrolling) {
        if (floatContainer != null) {
            floatNumLayout.setVisibility(scrolling ? View.VISIBLE : View.GONE);
            floatToTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Reloads the list in the given order ("0" default, "1" sales, "2" price).
     */
    public void setSort(String sort, int loadType) {
        // The sort is stored before loading, since load reads the field rather than taking it as
        // an argument.
        this.sort = sort;
        load(params, loadType);
    }

    /**
     * Loads the goods of a route; params hold r and the route's own parameters, not yet encoded.
     */
    public void load(Map<String, Object> params, final int loadType) {
        // The raw map is kept and an encoded copy is made each time, so repeated reloads never
        // encode a value twice. String.valueOf turns numbers into text first, so 2 is sent as the
        // encoding of "2".
        this.params = params;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            map.put(entry.getKey(), ParamUtil.encode(String.valueOf(entry.getValue())));
        }
        // Added after the route parameters, so this replaces any "sort" key in params.
        map.put("sort", ParamUtil.encode(sort));
        // On a pull to refresh the swipe layout shows its own indicator and the current list stays
        // visible.
        if (loadType != LOAD_REFRESH) {
            setVisibility(loadingView, View.VISIBLE);
        }
        setVisibility(errorView, View.GONE);
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getGoodsList(ParamUtil.buildParams(map, activity)),
                new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        endLoad();
                        // On a non-zero status the adapter keeps its previous goods and the error
                        // view covers them.
                        if (response.getStatus() != 0) {
                            setVisibility(errorView, View.VISIBLE);
                            return;
                        }
                        // The empty view follows the new list's size; the error view was already
                        // hidden when the load began.
                        adapter.setData(response.getData());
                        setVisibility(emptyView, response.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network or parse failure ends the load the same way as a bad status.
                        endLoad();
                        setVisibility(errorView, View.VISIBLE);
                    }
                });
    }

    private void endLoad() {
        setVisibility(loadingView, View.GONE);
        // Called on every outcome, so both the loading view and the refresh indicator stop.
        swipeLayout.setRefreshing(false);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onGoodsClick(EveryRushGoodsBean goods) {
        // Only the id is needed; the server gives the address to open.
        openGoodsLink(activity, goods.getId());
    }

    /**
     * Asks the server for the goods' link and opens it.
     */
    public static void openGoodsLink(final Activity activity, String goodsId) {
        Map<String, Object> map = new HashMap<>();
        // The route and id are encoded here directly, since buildParams only adds v and does not
        // encode.
        map.put("r", ParamUtil.encode("ddq/miu"));
        map.put("id", ParamUtil.encode(goodsId));
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getEveryRushIntent(ParamUtil.buildParams(map, activity)),
                new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        if (response.getStatus() == 0) {
                            // The address from the answer is opened; a non-zero status or a
                            // failure opens nothing.
                            UrlOpener.openUrl(activity, response.getData().getUrl(), 30000);
                        }
                    }
                });
    }
}
