package com.cynetix.shoppingguide.presenter.fpresenter;

import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.AllSearchPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.AllSearchView;

/**
 * The search-all page: the search bar and the search of the search page, and the search of a
 * keyword found on the clipboard.
 */
public class AllSearchPresenterImpl implements AllSearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearchBar() {
        DtkSearchPresenterImpl.bindSearchBar(view.getSearchEditText(), view.getRightIconLayout(), new Runnable() {
            @Override
            public void run() {
                view.setKeyword(view.getKeyword());
            }
        });
    }

    @Override
    public void doSearch(Goods_Search_Hot_New searchHot) {
        DtkSearchPresenterImpl.search(view.getHostActivity(), searchHot);
    }

    @Override
    public void searchFromClipboard(Goods_Search_Hot_New searchHot) {
        view.setKeyword(searchHot.getName());
    }
}
