/*
 * Lists the goods of one category id in a two-column grid with a sort bar above it, and hands
 * loading to IndexTodayCategoryPresenter. newInstance puts the cid in the arguments, and
 * inflateView copies it into the field only when it is non-empty. initViews sets up the grid,
 * registers pull-to-refresh, marks the view as created and asks for a load. The first visible load
 * initializes the list and the order view, then loads with 70002. Later visible calls only sync
 * the float position.
 */
package com.cynetix.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.presenter.fpresenter.GoodsListHelper;
import com.cynetix.shoppingguide.presenter.fpresenter.IndexTodayCategoryPresenter;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.IIndexTodayCategoryPresenter;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.fragment.contract.IIndexTodayCategoryView;
import com.cynetix.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.cynetix.shoppingguide.ui.widget.BetterRecyclerView;
import com.cynetix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.cynetix.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * Shows one category's goods in a two-column grid. The float button getters return views of
 * a separate IndexTodayNewsFragment instance.
 */
public class IndexTodayCategoryFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, IIndexTodayCategoryView {
    /**
     * Created in initPresenter. loadDataIfVisible and onRefresh call it unguarded.
     */
    private IIndexTodayCategoryPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Every float button getter reads this instance's views, not this fragment's
     * layout.
     */
    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();
    /**
     * Never null. It stays "" when the argument is null or empty, so getCid and the page name
     * always get a string.
     */
    private String cid = "";

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Only cid is stored, under the key "cid" that inflateView reads back.
     */
    public static IndexTodayCategoryFragment newInstance(String name, String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The first-load statistic is sent only while BaseFragment's isFirstLoad flag is set.
        if (isFirstLoad) {
            StatAgent.onFirstLoad();
        }
    }

    @Override
    protected void loadDataIfVisible() {
        // Requires both the visible flag and isViewCreated, which initViews sets after the grid
        // exists.
        if (isVisibleToUser && isViewCreated) {
            // Same reset-then-sync pattern as the rush-buy list: 1 is sent first, then the first
            // visible position if an adapter already exists.
            presenter.updateFloatPosition(1);
            // no adapter yet: first load of this category
            if (recyclerGoodsList.getAdapter() == null) {
                // On the first load, the list and then the order view are set up before the
                // request, so the presenter has both ready when results arrive.
                presenter.initListView();
                presenter.initOrderView();
                presenter.loadGoodsList(70002);
            } else {
                presenter.updateFloatPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two spans, so findFirstVisibleItemPosition counts items, not rows. For example, the left
        // item of the third row is position 4.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003, 8));
        // Here the refresh listener is registered before the first load request, unlike in the
        // rush-buy list fragment.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be true before the next call, or the guard in loadDataIfVisible skips the first
        // load.
        isViewCreated = true;
        loadDataIfVisible();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexTodayCategoryPresenter(this);
    }

    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Each float getter returns the view from the newsFragment field, not from this layout.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return newsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatNumber() {
        return newsFragment.getLinearFloatNumber();
    }

    @Override
    public TextView getTextFloatNumCurrent() {
        return newsFragment.getTextFloatNumCurrent();
    }

    @Override
    public TextView getTextFloatNumTotal() {
        return newsFragment.getTextFloatNumTotal();
    }

    @Override
    public LinearLayout getLinearFloatToTop() {
        return newsFragment.getLinearFloatToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * The cut line also comes from newsFragment.
     */
    @Override
    public View getViewCutLine() {
        return newsFragment.getViewCutLine();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // This local variable shadows the field. The field changes only when the argument is
        // non-empty, so it otherwise keeps "".
        String cid = getArguments().getString("cid");
        if (!TextUtils.isEmpty(cid)) {
            this.cid = cid;
        }
        // Logs the chosen cid at error level on every inflate.
        Log.e("tabName------------>>>", "cid" + this.cid);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads this category with the refresh mode.
        presenter.loadGoodsList(GoodsListHelper.LOAD_REFRESH);
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // For example, a cid of "5" produces the page name "IndexTodayCategoryFragment_cid=5". An
        // empty cid leaves nothing after "cid=".
        StatAgent.onPageStart(getClass().getSimpleName() + "_cid=" + cid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the ViewBinder. The views must not be touched after
        // this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
