package com.cynetix.shoppingguide.presenter.fpresenter;

import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.AllSearchPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.AllSearchView;

public class AllSearchPresenterImpl implements AllSearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearchBar() {
    }

    @Override
    public void doSearch(Goods_Search_Hot_New searchHot) {
    }

    @Override
    public void searchFromClipboard(Goods_Search_Hot_New searchHot) {
    }
}
