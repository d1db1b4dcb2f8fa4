/*
 * Contract for the search-all page: bar setup, then searches from a given entry or from the
 * clipboard.
 */
package com.cynetix.shoppingguide.presenter.fpresenter.contract;

import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search-all page's presenter.
 */
public interface AllSearchPresenter {
    void initSearchBar();

    void doSearch(Goods_Search_Hot_New searchHot);

    void searchFromClipboard(Goods_Search_Hot_New searchHot);
}
