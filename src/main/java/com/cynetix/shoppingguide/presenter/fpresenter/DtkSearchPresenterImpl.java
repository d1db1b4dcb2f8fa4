/*
 * Drives the search page. The search bar runs searches and, while the user types, fetches server
 * suggestions. A hot-word and category request fills two tag lists, and the stored history fills a
 * third. A keyword is searched by first appending it to the stored history and then asking the
 * server for a result address, which is opened. bindSearchBar and search are static so the
 * search-all page reuses the same behaviour without an instance. Suggestion answers are matched
 * against the current text so late answers are ignored.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cynetix.shoppingguide.api.ApiClient;
import com.cynetix.shoppingguide.api.ParamUtil;
import com.cynetix.shoppingguide.model.SearchWords;
import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.model.response.BaseResponse;
import com.cynetix.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.DtkSearchPresenter;
import com.cynetix.shoppingguide.storage.preference.SpHelper;
import com.cynetix.shoppingguide.ui.fragment.contract.DtkSearchView;
import com.cynetix.shoppingguide.ui.widget.CleanableEditText;
import com.cynetix.shoppingguide.util.link.UrlOpener;
import com.dataoke.shoppingguide.app548076.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The search page: the search bar with the server's suggestions while typing, the hot words and
 * categories, and the search history. The search-all page shares its search bar and search.
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    /**
     * All views come from this interface; the presenter holds none itself.
     */
    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    /**
     * Builds the query for the search routes. The route always goes under r and the keyword under
     * kw only when one is given, both Base64-encoded here. buildParams then adds v. For example,
     * "search/words" with null yields just r and v.
     */
    private static Map<String, String> params(Context context, String route, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamUtil.encode(route));
        if (keyword != null) {
            map.put("kw", ParamUtil.encode(keyword));
        }
        return ParamUtil.buildParams(map, context);
    }

    /**
     * The search icon and the keyboard's search action run the search; the Enter key runs it on key down only.
     */
    static void bindSearchBar(CleanableEditText editText, View searchIcon, final Runnable search) {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.run();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboard actions usually arrive with a null event, so null passes. A
                // hardware Enter sends both down and up, and only down passes, so one press
                // searches once. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search.run();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Records the keyword in the history and opens the server's result page for it.
     */
    static void search(final Activity activity, Goods_Search_Hot_New searchHot) {
        // The history is written before the request, so a keyword is kept even if the server call
        // fails or returns a non-zero status.
        SpHelper.addSearchHistory(activity, searchHot.getName());
        // Uses the single-callback request, so a network failure is only printed and nothing
        // opens.
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getSearchUrl(params(activity, "search/go", searchHot.getName())),
                new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        if (response.getStatus() == 0) {
                            UrlOpener.openUrl(activity, response.getData().getUrl(), 30000);
                        }
                    }
                });
    }

    @Override
    public void initSearchBar() {
        // Both the icon and the keyboard action hand the current text back to the view through
        // setKeyword, the same entry point the tags and suggestions use.
        bindSearchBar(view.getSearchEditText(), view.getRightIconLayout(), new Runnable() {
            @Override
            public void run() {
                view.setKeyword(view.getKeyword());
            }
        });
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which hides the suggestions
                // without a request. Every edit sends its own request.
                loadSuggestions(s.toString().trim());
            }
        });
        // A tapped suggestion is handed back through setKeyword; this presenter does not search it
        // directly.
        view.getRelativeWordListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                view.setKeyword((String) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * Shows the server's suggestions for the keyword; none while the keyword is empty.
     */
    private void loadSuggestions(final String keyword) {
        if (keyword.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getSearchSuggest(params(view.getHostActivity(), "search/suggest", keyword)),
                new Action1<BaseResponse<List<String>>>() {
                    @Override
                    public void call(BaseResponse<List<String>> response) {
                        // an answer for an older keyword is dropped
                        if (response.getStatus() != 0 || !keyword.equals(view.getKeyword())) {
                            return;
                        }
                        // A new adapter replaces the old one on each accepted answer. An empty
                        // list hides the suggestion layout rather than showing an empty box.
                        view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), R.layout.item_search_tag, response.getData()));
                        view.getRelativeWordLayout().setVisibility(response.getData().isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void loadSearchWords() {
        // One request fills both the hot and the category lists; a non-zero status leaves both as
        // they were.
        ApiClient.request(ApiClient.getService(ApiClient.BASE_URL).getSearchWords(params(view.getHostActivity(), "search/words", null)),
                new Action1<BaseResponse<SearchWords>>() {
                    @Override
                    public void call(BaseResponse<SearchWords> response) {
                        if (response.getStatus() == 0) {
                            showTags(view.getHotFlowLayout(), view.getHotListLayout(), response.getData().getHot());
                            showTags(view.getCategoryFlowLayout(), view.getCategoryListLayout(), response.getData().getCategory());
                        }
                    }
                });
    }

    @Override
    public void doSearch(Goods_Search_Hot_New searchHot) {
        // Same path as the search-all page: history first, then the server's result address.
        search(view.getHostActivity(), searchHot);
    }

    @Override
    public void refreshSearchHistory() {
        // Reads the stored history afresh on each call, so a search recorded elsewhere shows after
        // the next refresh.
        showTags(view.getHistoryFlowLayout(), view.getHistoryListLayout(), SpHelper.getSearchHistory(view.getHostActivity()));
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing stores an empty list, and the refresh that follows hides the history
                // block through showTags.
                SpHelper.putSearchHistory(view.getHostActivity(), new ArrayList<String>());
                refreshSearchHistory();
            }
        });
    }

    /**
     * One tag a word, tapping one searches it; the list is hidden when it has no words.
     */
    private void showTags(TagFlowLayout flowLayout, View listLayout, List<String> words) {
        // Old tags are removed first, so calling this again replaces the tags instead of appending
        // duplicates.
        flowLayout.removeAllViews();
        listLayout.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        for (final String word : words) {
            // Inflated with attachToRoot false so the layout params come from the flow layout,
            // then added explicitly below.
            TextView tag = (TextView) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.item_search_tag, flowLayout, false);
            tag.setText(word);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tag fills the keyword via the view, like a suggestion tap.
                    view.setKeyword(word);
                }
            });
            flowLayout.addView(tag);
        }
    }
}
