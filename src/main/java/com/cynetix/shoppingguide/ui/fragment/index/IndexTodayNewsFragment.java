/*
 * Runs the home screen's "today" tab: a ViewPager of classify pages, a drop-down grid for picking
 * a page, a floating button, a float ad and a transparent web-effects layer. Views arrive in two
 * ways: ButterKnife fields bound in onCreateView, and static fields looked up with findViewById in
 * initView. TodayPresenter is created in initPresenter and then fills the views through the
 * TodayView getters. The pop-up grid's open or closed state lives in popState and is changed only
 * through animatePop. Many members are static so that other classes, such as the activity, can
 * reach them without an instance, which means they point to whichever instance ran initView and
 * initPresenter last.
 */
package com.cynetix.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.storage.preference.SpHelper;
import com.cynetix.shoppingguide.model.db.Today_Classify;
import com.cynetix.shoppingguide.presenter.fpresenter.TodayPresenter;
import com.cynetix.shoppingguide.ui.activity.IndexActivity;
import com.cynetix.shoppingguide.ui.fragment.view.TodayView;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.widget.DragFloatView;
import com.cynetix.shoppingguide.ui.widget.HackyViewPager;
import com.cynetix.shoppingguide.ui.widget.XWebView;
import com.cynetix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cynetix.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.core.StatAgent;

import java.util.List;

/**
 * F    首页=今日新鲜
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayView {
    /**
     * Filled by the generated ViewBinder once onCreateView runs, and nulled again in
     * onDestroyView.
     */
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec; //搜索布局
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc; //搜索提示
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy; //展开布局
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;

    /**
     * Public and static so that other screens can switch pages. The presenter reaches it through
     * getViewPager.
     */
    public static HackyViewPager viewPager;
    private CustomTabLayout customTabLayout; //分类 导航布局

    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static GridView gridTodayDeployPop;
    /**
     * deployAnimation must be non-null before animatePop runs, because animatePop resets it. The
     * deploy click handler loads it first for that reason.
     */
    private static Animation deployAnimation, popAnimation, layoutDismissAnimation;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    /**
     * 0 means the grid pop-up is closed and 1 means it is open. initData starts it at 0, and only
     * animatePop changes it after that.
     */
    private static int popState;

    /**
     * Static so that the static reloadData and refreshAll can use it. Those methods throw if they
     * are called before initPresenter has run.
     */
    private static TodayPresenter presenter;
    /**
     * Set by openPushedClassify when it handles a push and cleared in onDestroyView.
     */
    public static boolean todayListShown = false;

    private static TextView textFloatNumCurrent, textFloatNumTotal;
    private static LinearLayout linearFloatNumber;
    private static LinearLayout linearFloatToTop;
    private static RelativeLayout relativeFloatBtn; //浮动框

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    private static View viewCutLine;

    public static View getViewCutLine() {
        return viewCutLine;
    }

    private static LinearLayout linearTitleTodayNew; //顶部布局

    public static LinearLayout getLinearFloatNumber() {
        return linearFloatNumber;
    }

    public static TextView getTextFloatNumCurrent() {
        return textFloatNumCurrent;
    }

    public static TextView getTextFloatNumTotal() {
        return textFloatNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }


    private TodayStateListener stateListener;


    /**
     * Reloads only the classify list. refreshAll also reloads the effects and the float button.
     */
    public static void reloadData() {
        presenter.loadClassify();
    }

    public static void refreshAll() {
        presenter.loadEffects();
        presenter.loadClassify();
        presenter.refreshFloatButton();
    }

    /**
     * Opens the page for the classify that a push notification targeted. It runs only when the
     * pop-up layout exists and the activity marked the launch as coming from a push. The stored
     * cid is matched against the presenter's list, and index i maps to page i + 1, so with a match
     * at index 1 the pager moves to page 2. With no match it stays at page 0. The loop does not
     * break, so when cids repeat the last match wins.
     */
    public static void openPushedClassify() {
        todayListShown = layoutTodayPop != null && IndexActivity.isFromPush;
        if (todayListShown) {
            animatePop(false);

            List<Today_Classify> todayClassifyList = TodayPresenter.todayClassifyList;
            Logger.log("push-todayClassifyList-->" + todayClassifyList.size());
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String cid = SpHelper.getTodayClassifyCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (todayClassifyList.get(i).getCid().equals(cid)) {
                        currentPage = i + 1;
                    }
                }
            }
            Logger.log("push-currentPage-->" + currentPage);
            // Clearing the flag makes a single push open a page only once.
            IndexActivity.isFromPush = false; //置空
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop-up first, then passes the grid position to the pager as the page index
     * unchanged.
     */
    private void selectPage(int pos) {
        animatePop(false);
        viewPager.setCurrentItem(pos, true);
    }

    /**
     * When the pop-up is visible, a back press closes it and returns true so the caller treats the
     * key as handled. A back press with the pop-up hidden returns false, and any other key returns
     * true. layoutTodayPop must already be set by initView.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //抓住回退键，关闭今日鲜抢弹框
            if (layoutTodayPop.isShown()) {
                animatePop(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Asks the presenter to fill the grid and then sets the item listener again. This runs each
     * time the pop-up opens from its closed state.
     */
    private void initPopGrid() {
        presenter.initDeployGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a grid item switches the page and also hides the floating button.
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Records a stat event, closes the pop-up if it is open, and then lets the presenter navigate
     * to search.
     */
    private void onSearchClicked() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        animatePop(false);
        presenter.toSearch();
    }

    /**
     * Puts the title in the arguments under the key "tag".
     */
    public static IndexTodayNewsFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("tag", title);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 抽屉收缩展开动画
    private static void animatePop(boolean showPop) {
        // Opening reloads the 0 to 180 rotation onto the arrow, shows the layout and plays the
        // grid's show animation. It calls reset on deployAnimation before reassigning it, so that
        // field must not be null.
        if (showPop) {// 点击展开，图标转动180°
            deployAnimation.reset(); //先重置动画
            deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnimation);
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnimation);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1; //状态改变为展开
        } else {
            // Closing does anything only while the layout is shown, so repeated close calls leave
            // popState unchanged. popState drops to 0 at once, but the layout is hidden only when
            // the grid's dismiss animation ends.
            if (layoutTodayPop.isShown()) {
                deployAnimation.reset(); //先重置动画
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnimation);
                layoutDismissAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                popState = 0; //状态改变为收缩
            }
        }
    }

    /**
     * Binds the ButterKnife fields onto the view returned by the base class. initData uses these
     * fields, so it needs this binding to have run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        Logger.printWithTag("Frag_status------->", "onCreateView");
        return view;
    }

    /**
     * Inflates the tab's layout into rootView and stores the non-ButterKnife widgets in static
     * fields for the static helpers and the getters.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        //展开动画
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        textFloatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        textFloatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatNumber = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    protected void initData() {
        // Inflates the tab strip into the bound tab frame, so tab must already be bound at this
        // point.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(tabView);
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        presenter.loadEffects();
        presenter.loadClassify();
        presenter.initTab();
        presenter.initWebEffects();
        linearTitleTodayRec.setOnClickListener(this);
        // Starts the pop-up closed, which matches the layout's initial state as animatePop expects
        // it.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animatePop(false); //收缩
            }
        });
        // Toggles the pop-up from popState. The animation is loaded before animatePop so that the
        // reset inside it always has an object to act on.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnimation);
                if (popState == 0) { //展开
                    initPopGrid();
                    animatePop(true);
                } else if (popState == 1) {//收回
                    animatePop(false);
                    // Clearing focusability happens only in the close branch of this toggle.
                    viewPager.setFocusable(false);
                }
            }
        });
        // A color value of 0 is fully transparent ARGB, so the page below shows through the
        // effects web view.
        web_wg_index_effects.setBackgroundColor(0);
        web_wg_index_effects.setWebChromeClient(new WebEffectsChromeClient(this));
    }

    /**
     * Tells the optional listener that the tab is hidden. The end-of-view log is written only when
     * the base class marks the fragment as prepared.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (null != stateListener) {
            stateListener.onVisibilityChanged(false);
        }
        if (isPrepared) {
            Logger.log("STAT_LOG_TAG-END->" + "tab_today");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.log("STAT_LOG_TAG-START->" + "tab_today");

        if (null != stateListener) {
            stateListener.onVisibilityChanged(true);
        }
    }

    /**
     * Replaces the shared static presenter with one bound to this instance.
     */
    @Override
    public void initPresenter() {
        presenter = new TodayPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_title_search_rec: //搜索
                onSearchClicked();
                break;
        }
    }

    /**
     * Unbinds the ButterKnife fields, stores "-1" as the classify cid that later push lookups
     * compare against, and clears todayListShown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        Logger.printWithTag("Frag_status------->", "onDestroyView");
        SpHelper.putTodayClassifyCid(activity.getApplicationContext(), "-1"); //状态置空
        todayListShown = false;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.printWithTag("Frag_status------->", "onResume");
    }

    /**
     * These getters give the presenter the views it fills, as the TodayView contract requires.
     */
    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public LinearLayout getLinearIndexTitleLogo() {
        return linearIndexTitleLogo;
    }

    @Override
    public ImageView getImageTitleTodayLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public TextView getTvTitleTodayHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public DragFloatView getDragFloatViewIndexAd() {
        return dragFloatViewIndexAd;
    }

    @Override
    public ImageView getImageFloatIndexAd() {
        return imageFloatIndexAd;
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public GridView getGridTodayDeployPop() {
        return gridTodayDeployPop;
    }

    /**
     * Lets a holder hear when the tab becomes visible or hidden. The callbacks are skipped while
     * no listener is set.
     */
    public interface TodayStateListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * A static nested class that holds an explicit reference to the fragment. Its progress
     * callback does nothing, and its title callback only passes on to the default handling.
     */
    private static class WebEffectsChromeClient extends WebChromeClient {
        final IndexTodayNewsFragment fragment;

        WebEffectsChromeClient(IndexTodayNewsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }
}
