/*
 * Contract for the search page: bar setup, loading its words, running a search and refreshing
 * history.
 */
package com.cynetix.shoppingguide.presenter.fpresenter.contract;

import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search page's presenter.
 */
public interface DtkSearchPresenter {
    void initSearchBar();

    void loadSearchWords();

    void doSearch(Goods_Search_Hot_New searchHot);

    void refreshSearchHistory();
}
