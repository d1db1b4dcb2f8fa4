/*
 * Shows the goods of one rush-buy round, passed in as a RushBuyRoundBean, in a vertical list. The
 * data work is handed to IndexDdqListPresenter, which reads the views and the round through the
 * getters of IIndexDdqListView. newInstance stores the bean in the arguments, and inflateView
 * reads it back. initViews sets up the list, marks the view as created and asks for a load.
 * loadDataIfVisible runs the first load only when the fragment is visible, its view exists and no
 * adapter is set yet. Later visible calls only sync the float position, and pull-to-refresh
 * reloads through onRefresh.
 */
package com.cynetix.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cynetix.shoppingguide.model.RushBuyRoundBean;
import com.cynetix.shoppingguide.presenter.fpresenter.GoodsListHelper;
import com.cynetix.shoppingguide.presenter.fpresenter.IndexDdqListPresenter;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.IIndexDdqListPresenter;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.fragment.contract.IIndexDdqListView;
import com.cynetix.shoppingguide.ui.widget.BetterRecyclerView;
import com.cynetix.shoppingguide.util.SpaceItemDecoration;
import com.cynetix.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * Handles lifecycle, visibility and refresh callbacks, while the presenter decides what is loaded
 * and shown. onItemClick is empty, so banner item clicks do nothing here.
 */
public class IndexDdqListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IIndexDdqListView {
    /**
     * Set by initPresenter. loadDataIfVisible and onRefresh both call it, so initPresenter must
     * have run before either of them.
     */
    private IIndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * The empty bean is a placeholder until inflateView replaces it with the argument. onPageStart
     * and the presenter (via getRushBuyRound) read the current value.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int pendingCount = 0;

    /**
     * Static, so one value is shared by every instance. onResume() writes 0 and onPause() writes 1, whichever
     * instance runs last.
     */
    public static int visibleState = 0;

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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * The key "rushBuyRound" must match the one read in inflateView. The bean travels through
     * putSerializable, so it must be Serializable.
     */
    public static IndexDdqListFragment newInstance(RushBuyRoundBean rushBuyRoundBean) {
        Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", rushBuyRoundBean);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // isFirstLoad comes from BaseFragment. The first-load statistic is sent only while that
        // flag is set.
        if (isFirstLoad) {
            StatAgent.onFirstLoad();
        }
    }

    @Override
    protected void loadDataIfVisible() {
        // Logs on every call, whether or not a load follows.
        Logger.log("isVisible-->" + isVisibleToUser);
        // Both flags are required. isViewCreated is set in initViews, so no list call happens
        // before the views and layout manager exist.
        if (isVisibleToUser && isViewCreated) {
            // The float position is first reset to 1. On a return visit it is then overwritten:
            // for example, with the list scrolled to item 12, the presenter gets 1 and then 12.
            presenter.updateFloatPosition(1);
            // no adapter yet: first load of this round
            if (recyclerGoodsList.getAdapter() == null) {
                // The mActivity check only protects the first load. The else branch runs without
                // it.
                if (mActivity != null) {
                    presenter.initListView();
                    // onRefresh passes GoodsListHelper.LOAD_REFRESH to this same method; the first
                    // load passes 70004 instead.
                    presenter.loadGoodsList(70004);
                }
            } else {
                presenter.updateFloatPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }

    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        // Kept in a field so loadDataIfVisible and getLayoutManager can read the first visible
        // position.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));

        // This flag must be set before the call below, or the guard in loadDataIfVisible skips the
        // first load. The refresh listener is attached only after that first request.
        isViewCreated = true;
        loadDataIfVisible();

        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter is given this fragment as its view and calls back through the getters.
        presenter = new IndexDdqListPresenter(this);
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
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * This layout has none of the float button views, so the presenter receives null for each of them.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return null;
    }

    @Override
    public LinearLayout getLinearFloatNumber() {
        return null;
    }

    @Override
    public LinearLayout getLinearFloatToTop() {
        return null;
    }

    @Override
    public TextView getTextFloatNumCurrent() {
        return null;
    }

    @Override
    public TextView getTextFloatNumTotal() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView returns the root view, and it fills the @Bind
        // fields from that view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // Reads the bean under the same key newInstance wrote, replacing the placeholder from the
        // field initializer.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public void onRefresh() {
        // A pull-down gesture on mSwipeToLoadLayout reloads through the presenter with the refresh
        // mode.
        presenter.loadGoodsList(GoodsListHelper.LOAD_REFRESH);
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // The page name is the simple class name, an underscore, then the round's round_show
        // value. This keeps the statistics for each round apart.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + rushBuyRound.getRound_show());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, which nulls every bound field. No view field may be used
        // after this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IndexDdqListFragment.visibleState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        IndexDdqListFragment.visibleState = 1;
    }

}
