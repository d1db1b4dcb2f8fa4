/*
 * One category page of a goods list shown under IndexNineNineFragment: a two-column grid with a
 * sort-order bar, loading and error layouts, and pull-to-refresh. The category tag comes from the
 * arguments in inflateContentView. The presenter reads it through getCategoryTag, and it is also
 * appended to statistics page names. initView sets viewInitialized and calls lazyLoad, which on
 * the first pass asks the presenter to build and load the list and on later passes only reports
 * the scroll position. The float button views come from static getters on IndexNineNineFragment,
 * so every tab writes to the same views.
 */
package com.cynetix.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.cynetix.shoppingguide.presenter.fpresenter.NineNineListPresenterImpl;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.NineNineListPresenter;
import com.cynetix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cynetix.shoppingguide.ui.fragment.contract.NineNineListView;
import com.cynetix.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.cynetix.shoppingguide.ui.widget.BetterRecyclerView;
import com.cynetix.shoppingguide.ui.widget.GoodsListOrderByView;
import com.cynetix.shoppingguide.util.SpaceItemDecoration;
import com.cynetix.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.core.StatAgent;

public class NineNineListFragment extends BaseChildFragment implements OnRefreshListener, OnItemClickListener, NineNineListView {

    /**
     * The class's simple name, used as the prefix of the statistics page name in onVisible.
     */
    private static String TAG = NineNineListFragment.class.getSimpleName();
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private GridLayoutManager layoutManager;

    /**
     * Stays "" unless inflateContentView finds a non-empty "category_tag" argument.
     */
    private String categoryTag = "";

    private NineNineListPresenter presenter;

    public static void clearState() {
    }

    /**
     * The tag is stored under "category_tag", the key inflateContentView reads back.
     */
    public static NineNineListFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", tag);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Whether an end event is sent depends on userVisible as it stands after super.onInvisible
        // has run.
        if (userVisible) {
            Logger.debug("STAT_LOG_TAG-END-isVisible>" + IndexNineNineFragment.tabShown);
            Logger.debug("STAT_LOG_TAG-onInvisible->" + categoryTag);
            StatAgent.onPageEnd();
        }
    }

    @Override
    public void onBeforeLoad() {

    }

    // Loads the list only once the page is visible and its views are ready.
    @Override
    protected void lazyLoad() {
        // initialized is inherited, and viewInitialized is set only in initView. Unlike the
        // arrival page, this guard does not check userVisible.
        if (!initialized || !viewInitialized) {
            return;
        }
        Logger.debug("STAT_LOG_TAG-->" + categoryTag);
        // The presenter receives 1, then, if the grid already has an adapter, the first visible
        // position: a list with item 20 at the top sends 1, then 20.
        presenter.updateCurrentPosition(1);
        if (recyclerGoodsList.getAdapter() != null) {
            presenter.updateCurrentPosition(layoutManager.findFirstVisibleItemPosition());
        } else if (activity != null) {
            presenter.initList();
            presenter.loadData(70002);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // Every float getter returns a view owned by IndexNineNineFragment, so all category tabs
        // share and change the same float views.
        return IndexNineNineFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatNumber() {
        return IndexNineNineFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTextFloatNumCurrent() {
        return IndexNineNineFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTextFloatNumTotal() {
        return IndexNineNineFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Override
    public LinearLayout getLinearFloatToTop() {
        return IndexNineNineFragment.getLinearFloatBtnToTop();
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
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // The grid has two columns, and the manager is kept so lazyLoad can read the first visible
        // position.
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));

        // viewInitialized must be set before lazyLoad, or the guard returns. The refresh listener
        // is attached only after this attempt.
        viewInitialized = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);

    }

    @Override
    public void createPresenter() {
        presenter = new NineNineListPresenterImpl(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        Logger.debug("STAT_LOG_TAG-isVisible->" + IndexNineNineFragment.tabShown);
        Logger.debug("STAT_LOG_TAG-onVisible->" + categoryTag);
        // The page name combines TAG and the category, e.g. "NineNineListFragment_categoryTag=a"
        // for tag "a".
        StatAgent.onPageStart(TAG + "_categoryTag=" + categoryTag);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // The code expects arguments set by newInstance: getArguments returns null otherwise, and
        // getString would then throw.
        Bundle bundle = getArguments();
        String tag = bundle.getString("category_tag");
        if (!TextUtils.isEmpty(tag)) {
            this.categoryTag = tag;
        }

    }

    @Override
    public void onRefresh() {
        // Refresh passes GoodsListHelper.LOAD_REFRESH, whereas the first load in lazyLoad passes
        // 70002.
        presenter.loadData(GoodsListHelper.LOAD_REFRESH);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("STAT_LOG_TAG-onStart->" + categoryTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base class tears down first. After unbind every bound field is null until the view
        // is created again.
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("STAT_LOG_TAG-onResume->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("STAT_LOG_TAG-onPause->" + categoryTag);
    }
}
