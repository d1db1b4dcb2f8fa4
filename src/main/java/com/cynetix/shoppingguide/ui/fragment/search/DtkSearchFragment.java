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

import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.DtkSearchPresenter;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.fragment.contract.DtkSearchView;
import com.cynetix.shoppingguide.ui.widget.CleanableEditText;
import com.cynetix.shoppingguide.util.helper.KeyboardUtil;
import com.xckj.stat.sdk.b.g;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * DtkSearchFragment 搜索页面DTK搜索列表
 */

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.b_2, com.bigkoo.convenientbanner.listener.a_2, DtkSearchView {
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
    private boolean initialized = false;

    public static DtkSearchFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("category_tag", category);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPageStarted) {
            g.d();
        }
    }


    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && viewCreated && !initialized) {
            presenter.initSearchBar();
            presenter.loadSearchWords();
            initialized = true;
        }
    }

    @Override
    protected void initView() {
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
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        presenter = new com.cynetix.shoppingguide.presenter.fpresenter.DtkSearchPresenterImpl(this);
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


    public String getKeyword() { //获取搜索输入框里面的关键字
        String keywordStr = "";
        if (edtSearchKeyword != null) {
            keywordStr = ("" + edtSearchKeyword.getText().toString()).trim();
        }
        return keywordStr;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.a(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void f() {
        super.f();
        ButterKnife.unbind(this);
    }

    @Override
    public void c_() {

    }

    @Override
    public void a(int position) {

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void d_() {
        super.d_();
        g.b(TAG);
    }

    public void setKeyword(String keyword) { //设置搜索关键字 并搜索
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New searchHot_new = new Goods_Search_Hot_New();
            searchHot_new.setAct(1);
            searchHot_new.setName(keyword);
            searchHot_new.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.doSearch(searchHot_new);
        }
    }



    @Override
    public void e_() {
        super.e_();
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    @Override
    public void q() {
        super.q();
        presenter.refreshSearchHistory();
    }

    @Override
    public void r() {
        super.r();
    }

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
