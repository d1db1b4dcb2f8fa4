package com.cynetix.shoppingguide.presenter.fpresenter;

import com.cynetix.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cynetix.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.PersonalView;

public class PersonalPresenterImpl implements PersonalPresenter {
    private final PersonalView view;

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void openPersonalPage(int code) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkUpdate() {
    }

    @Override
    public void openTradePage(int code) {
    }
}
