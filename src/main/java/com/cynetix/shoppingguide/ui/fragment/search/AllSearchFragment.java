/*
 * Shows the search bar of the all-goods search page and hands its views to a presenter that does
 * the search work. The fragment binds its views in onCreateView and wires the back button in
 * initView. Once the page is visible and the view exists, it asks the presenter to set up the
 * search bar. Searches start from setKeyword, which fills the box and calls presenter.doSearch, or
 * from a clipboard prompt: on page start, and on resume while started, clipboard text that differs
 * from the last saved text is offered in a dialog and then saved. Page start and end are reported
 * to StatAgent.
 */
package com.cynetix.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.presenter.fpresenter.AllSearchPresenterImpl;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.AllSearchPresenter;
import com.cynetix.shoppingguide.storage.preference.SpHelper;
import com.cynetix.shoppingguide.ui.fragment.base.BaseFragment;
import com.cynetix.shoppingguide.ui.fragment.contract.AllSearchView;
import com.cynetix.shoppingguide.ui.widget.CleanableEditText;
import com.cynetix.shoppingguide.ui.widget.dialog.CommonDialog;
import com.cynetix.shoppingguide.util.helper.ClipboardUtil;
import com.cynetix.shoppingguide.util.helper.KeyboardUtil;
import com.xckj.stat.sdk.core.StatAgent;

/**
 * AllSearchFragment 搜索页面搜索所有商品列表
 */

public class AllSearchFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, AllSearchView {
    /**
     * Page name reported to StatAgent.onPageStart.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();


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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    private AllSearchPresenter presenter;
    /**
     * True from onPageStart until onPageEnd clears it, so onResume repeats the clipboard check
     * only while the page is started.
     */
    private boolean resumed = false;

    /**
     * Stores the category in the arguments bundle under the key category_tag; the bundle stays
     * with the fragment when the system recreates it.
     */
    public static AllSearchFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("category_tag", category);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // isPageStarted is inherited from the base class; ending the StatAgent page only when it
        // was started keeps start and end calls paired.
        if (isPageStarted) {
            StatAgent.onPageEnd();
        }
        // Clearing the flag stops onResume from checking the clipboard until the page starts
        // again.
        resumed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void lazyLoad() {
        // Both flags are inherited; viewCreated is set in initView and isVisibleToUser comes from
        // the base class, so setup happens on whichever of the two arrives last. There is no
        // once-only flag here, so each qualifying call runs initSearchBar again.
        if (isVisibleToUser && viewCreated) {
            presenter.initSearchBar();
        }
    }

    @Override
    protected void initView() {
        // Back hides the soft keyboard first and then finishes the host activity; the null check
        // covers a click that arrives after unbind has cleared the field.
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
        // Marking the view as created before calling lazyLoad lets it pass its check at once when
        // the page is already visible.
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        // The presenter receives this fragment as its AllSearchView and reaches the views through
        // the getters below.
        presenter = new AllSearchPresenterImpl(this);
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
    public LinearLayout getSearchTvBacLayout() {
        return linearSearchTvBac;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearchAll;
    }

    /**
     * Returns the trimmed box text, for example "  shoes " gives "shoes", or an empty string when
     * the views are unbound.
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
        // super.onCreateView builds the root view; binding has to follow it, because the required
        // lookups search inside that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class has torn down the view.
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
        contentView = inflater.inflate(R.layout.fragment_search_all, container, false);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        checkClipboardKeyword(); //检查剪贴板内是否有新的搜索关键字
        // With the flag set, later onResume calls repeat the clipboard check until onPageEnd
        // clears it.
        resumed = true;
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            checkClipboardKeyword(); //检查剪贴板内是否有新的搜索关键字
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void checkClipboardKeyword() { //判断是否复制了新的搜索关键字 有则询问用户是否要搜索
        // Compares the clipboard with the text this method last passed to
        // SpHelper.saveLastClipboardText. For example, a clipboard holding "shoes" after "dress"
        // was saved shows the dialog.
        String lastClipboardStr = SpHelper.getLastClipboardText(activity.getApplicationContext());
        String clipboardKeywordstr = ClipboardUtil.getClipboardText(activity);
        if (!lastClipboardStr.equals(clipboardKeywordstr)) {//如果复制新的搜索内容
            // A null or empty clipboard neither prompts the user nor overwrites the saved text.
            if (clipboardKeywordstr != null && !clipboardKeywordstr.equals("")) {
                showClipboardDialog(clipboardKeywordstr);
                // The save runs as soon as show() returns, before the user answers, so the text is
                // recorded whether the user accepts or declines.
                SpHelper.saveLastClipboardText(activity.getApplicationContext(), clipboardKeywordstr);
            }
        }
    }

    public void setKeyword(String keyword) { //设置搜索关键字 并搜索
        // Null or empty keywords are ignored. The views below are used without null checks, so
        // this must be called while they are bound.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New searchHot_new = new Goods_Search_Hot_New();
            // Builds the same kind of search item that the clipboard prompt builds: act 1, with
            // the keyword as both name and description.
            searchHot_new.setAct(1);
            searchHot_new.setName(keyword);
            searchHot_new.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Moves the cursor to the end of the text, for example to index 5 after "phone".
            edtSearchKeyword.setSelection(keyword.length());
            presenter.doSearch(searchHot_new);
        }
    }

    /**
     * 弹窗询问是否搜索剪贴板内的关键字
     *
     * @param keyword 搜索关键字
     */
    private void showClipboardDialog(final String keyword) {
        // Without a host activity there is no context for the dialog, so nothing is shown.
        if (activity != null) {
            String messageStr = "" + keyword + "";
            SpannableString spannableMessageStr = new SpannableString(messageStr);
            spannableMessageStr.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, messageStr.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setMessage(spannableMessageStr);
            // Accepting closes the dialog and starts the search through
            // presenter.searchFromClipboard rather than doSearch; the presenter check skips the
            // call when no presenter has been created.
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Goods_Search_Hot_New searchHot_new = new Goods_Search_Hot_New();
                    searchHot_new.setAct(1);
                    searchHot_new.setName(keyword);
                    searchHot_new.setDescribe(keyword);

                    if (presenter != null){
                        presenter.searchFromClipboard(searchHot_new);
                    }
                }
            });
            // Declining only closes the dialog; the clipboard text was already saved by
            // checkClipboardKeyword.
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();

        }


    }
}
