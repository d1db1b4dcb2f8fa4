/*
 * Contract for the personal tab's data, cache, sharing, update and page actions.
 */
package com.cynetix.shoppingguide.presenter.fpresenter.contract;


/**
 * The personal tab's presenter.
 */
public interface PersonalPresenter {
    void loadData();

    void openPersonalPage(int code);

    void clearCache();

    void share();

    void checkUpdate();

    void openTradePage(int code);
}
