/*
 * Shows the search page's DTK search view: a search bar, a related-word list, and hot, category
 * and history tag sections, with the work done by a presenter. Views are bound in onCreateView and
 * handed to the presenter through the getters of the DtkSearchView contract. Once the page is
 * visible and the view exists, lazyLoad sets up the search bar and loads the search words a single
 * time per fragment instance. Each onResume refreshes the history section. setKeyword fills the
 * box and runs a search, and page start and end are reported to StatAgent.
 */
package com.cynetix.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.presenter.fpresenter.DtkSearchPresenterImpl;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.DtkSearchPresenter;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.fragment.contract.DtkSearchView;
import com.cynetix.shoppingguide.ui.widget.CleanableEditText;
import com.cynetix.shoppingguide.util.helper.KeyboardUtil;
import com.xckj.stat.sdk.core.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * DtkSearchFragment 搜索页面DTK搜索列表
 */

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, DtkSearchView {
    /**
     * Page name passed to StatAgent.onPageStart.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    private DtkSearchPresenter presenter;
    /**
     * Makes lazyLoad's setup run only once for this fragment instance; nothing resets it,
     * including onDestroyView.
     */
    private boolean searchBarInitialized = false;

    /**
     * Stores the category under category_tag in the arguments bundle, which the system keeps when
     * it recreates the fragment.
     */
    public static DtkSearchFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("category_tag", category);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // isPageStarted is inherited; ending only a started StatAgent page keeps the start and end
        // calls paired.
        if (isPageStarted) {
            StatAgent.onPageEnd();
        }
    }


    @Override
    protected void lazyLoad() {
        // Setup waits for both the inherited visibility flag and viewCreated, so it runs on
        // whichever arrives last. The guard flag then blocks repeats, for example when the page
        // becomes visible again.
        if (isVisibleToUser && viewCreated && !searchBarInitialized) {
            // The search bar is set up before the words are loaded, and then the flag is set so
            // that a second qualifying call does nothing.
            presenter.initSearchBar();
            presenter.loadSearchWords();
            searchBarInitialized = true;
        }
    }

    @Override
    protected void initView() {
        // Back hides the keyboard, skipped if the edit text has already been unbound, and then
        // finishes the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先关闭输入键盘
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // Setting viewCreated before lazyLoad lets setup start at once when the page is already
        // visible.
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its DtkSearchView and works through the getters.
        presenter = new DtkSearchPresenterImpl(this);
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordListView() {
        return list_relative_search_word;
    }

    @Override
    public LinearLayout getSearchTvBacLayout() {
        return linearSearchTvBac;
    }


    /**
     * Returns the trimmed box text, for example " bag " gives "bag", or an empty string while the
     * views are unbound.
     */
    public String getKeyword() { //获取搜索输入框里面的关键字
        String keywordStr = "";
        if (edtSearchKeyword != null) {
            keywordStr = edtSearchKeyword.getText().toString().trim();
        }
        return keywordStr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.onCreateView, because the required lookups search the root
        // view that it returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound fields; the getters return null afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        StatAgent.onPageStart(TAG);
    }

    public void setKeyword(String keyword) { //设置搜索关键字 并搜索
        // Null or empty keywords do nothing. Otherwise the item uses act 1 and the keyword as both
        // name and description, matching the all-goods page.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New searchHot_new = new Goods_Search_Hot_New();
            searchHot_new.setAct(1);
            searchHot_new.setName(keyword);
            searchHot_new.setDescribe(keyword);

            // The views are used unchecked, so this needs the bound state; the cursor ends after
            // the text, for example at index 5 for "phone".
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.doSearch(searchHot_new);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Intent getIntent() {
        // Exposes the host activity's intent through the view contract; activity is the inherited
        // host reference, so the fragment must be attached.
        return activity.getIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once like lazyLoad's setup, and it needs createPresenter
        // to have run first.
        presenter.refreshSearchHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The getters from here on hand the bound views to the presenter, and each returns null after
     * onDestroyView.
     */
    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }


}
