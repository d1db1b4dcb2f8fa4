/*
 * Runs the today tab. initTab must run before loadClassify, because showClassify fills the
 * pagerAdapter that initTab creates. A failed request or a non-zero status shows the error layout,
 * whose button retries loadClassify. On success the first page is always the new-arrival page,
 * followed by one page per category. The same titles feed the tab strip and, through the shared
 * pageTitles list, the drawer grid. loadEffects and initWebEffects each fetch the app config on
 * their own. The float button's views come from static getters of IndexTodayNewsFragment.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cynetix.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.AppConfig;
import com.cynetix.shoppingguide.model.db.Today_Classify;
import com.cynetix.shoppingguide.model.response.BaseResponse;
import com.cynetix.shoppingguide.ui.activity.SearchActivity;
import com.cynetix.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.cynetix.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.cynetix.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.cynetix.shoppingguide.ui.fragment.view.TodayView;
import com.cynetix.shoppingguide.ui.widget.XWebView;
import com.cynetix.shoppingguide.ui.widget.tablayout.TabEntity;
import com.cynetix.shoppingguide.util.link.UrlOpener;
import com.cynetix.shoppingguide.util.picload.ImageLoader;
import com.dataoke.shoppingguide.app548076.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The today tab: its category pages (new arrivals first, then one page per category), the
 * category drawer, the search entry, the title bar hint, the float ad and the effect page.
 */
public class TodayPresenter {
    /**
     * Static and public, so it is shared by all instances. Each successful load sets it to the
     * server's list, without the new-arrival entry, so a category's index here is one less than
     * its page index: entry 0 is page 1.
     */
    public static List<Today_Classify> todayClassifyList;
    private final TodayView view;
    private BaseChildFragmentAdapter pagerAdapter;
    /**
     * Titles in page order. The drawer grid's adapter wraps this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    private final List<String> pageTitles = new ArrayList<>();

    public TodayPresenter(TodayView view) {
        this.view = view;
    }

    /**
     * The route is encoded with ParamUtil.encode before ParamUtil.buildParams turns the map, with
     * the activity, into the string map the service takes.
     */
    private Map<String, String> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode(route));
        return ParamUtil.buildParams(map, view.getCurrentActivity());
    }

    /**
     * Sets up the category pager; its pages come with the categories.
     */
    public void initTab() {
        // Uses the child fragment manager because the pages live inside the today fragment.
        pagerAdapter = new BaseChildFragmentAdapter(view.getBaseFragment().getChildFragmentManager(), view.getCurrentActivity());
        view.getViewPager().setAdapter(pagerAdapter);
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassify();
            }
        });
    }

    public void loadClassify() {
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getTodayClassify(params("today/classify")),
                new Action1<BaseResponse<List<Today_Classify>>>() {
                    @Override
                    public void call(BaseResponse<List<Today_Classify>> response) {
                        // Any non-zero status is treated like the network error handled below.
                        if (response.getStatus() != 0) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                            return;
                        }
                        showClassify(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showClassify(List<Today_Classify> classifyList) {
        todayClassifyList = classifyList;
        view.getLinearErrorReload().setVisibility(View.GONE);
        pageTitles.clear();
        List<Fragment> pages = new ArrayList<>();
        List<TabEntity> tabEntities = new ArrayList<>();
        // The new-arrival page always takes index 0, ahead of every category.
        pageTitles.add("今日上新");
        pages.add(IndexTodayNewsArrivalFragment.newInstance("shangxin", view.getBaseFragment()));
        for (Today_Classify classify : classifyList) {
            pageTitles.add(classify.getName());
            pages.add(IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid()));
        }
        for (String title : pageTitles) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(title);
            tabEntities.add(tabEntity);
        }
        // The adapter gets its own copy of the titles, so clearing pageTitles on a reload does not
        // change the titles it already holds.
        pagerAdapter.setData(new ArrayList<>(pageTitles), pages);
        view.getCustomTabLayout().setViewPager(view.getViewPager(), tabEntities);
        // Called only after the pages and tabs have been set up.
        IndexTodayNewsFragment.openPushedClassify();
    }

    /**
     * The drawer's grid: every page's title, the grid position being the page index.
     */
    public void initDeployGrid() {
        // Wraps pageTitles itself, not a copy, so the grid reads whatever titles that list holds.
        view.getGridTodayDeployPop().setAdapter(new ArrayAdapter<>(view.getCurrentActivity(), R.layout.item_search_tag, pageTitles));
    }

    /**
     * Puts the float button back to its start state: hidden, the counter showing.
     */
    public void refreshFloatButton() {
        // These views come from static getters of IndexTodayNewsFragment, so that fragment's views
        // must exist before this runs.
        IndexTodayNewsFragment.getRelativeFloatBtn().setVisibility(View.GONE);
        IndexTodayNewsFragment.getLinearFloatNumber().setVisibility(View.VISIBLE);
        IndexTodayNewsFragment.getLinearFloatToTop().setVisibility(View.GONE);
    }

    public void toSearch() {
        Activity activity = view.getCurrentActivity();
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * The title bar's search hint and the float ad (hidden when the config has none).
     */
    public void loadEffects() {
        ApiClient.loadConfig(view.getCurrentActivity(), new Action1<AppConfig>() {
            @Override
            public void call(final AppConfig config) {
                // The hint is set before the ad check, so it shows even when there is no float ad.
                view.getTvTitleTodayHotSearchDesc().setText(config.getSearch_hint());
                if (config.getFloat_ad() == null) {
                    view.getDragFloatViewIndexAd().setVisibility(View.GONE);
                    return;
                }
                view.getDragFloatViewIndexAd().setVisibility(View.VISIBLE);
                ImageLoader.loadImage(view.getCurrentActivity(), config.getFloat_ad().getPic(), view.getImageFloatIndexAd());
                view.getImageFloatIndexAd().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad's link is read from the captured config when the image is tapped.
                        UrlOpener.openUrl(view.getCurrentActivity(), config.getFloat_ad().getUrl(), 10000);
                    }
                });
            }
        });
    }

    /**
     * Loads the config's effect page into the effects web view, hidden when there is none.
     */
    public void initWebEffects() {
        // Looked up in the base fragment's view, so that view must already be created when this
        // runs.
        final XWebView webView = (XWebView) view.getBaseFragment().getView().findViewById(R.id.web_wg_index_effects);
        // Hidden first, so it stays hidden if the config has no effect page or never arrives.
        webView.setVisibility(View.GONE);
        ApiClient.loadConfig(view.getCurrentActivity(), new Action1<AppConfig>() {
            @Override
            public void call(AppConfig config) {
                if (config.getEffect_url() != null) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(config.getEffect_url());
                }
            }
        });
    }
}
