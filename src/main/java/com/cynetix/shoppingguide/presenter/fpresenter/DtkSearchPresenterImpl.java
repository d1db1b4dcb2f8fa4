package com.cynetix.shoppingguide.presenter.fpresenter;

import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.DtkSearchPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.DtkSearchView;

public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initSearchBar() {
    }

    @Override
    public void loadSearchWords() {
    }

    @Override
    public void doSearch(Goods_Search_Hot_New searchHot) {
    }

    @Override
    public void refreshSearchHistory() {
    }
}
