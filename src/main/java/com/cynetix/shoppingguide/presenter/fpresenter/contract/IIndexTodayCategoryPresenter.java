/*
 * Contract for a today category page: list and sort setup, loading, and float position updates.
 */
package com.cynetix.shoppingguide.presenter.fpresenter.contract;


/**
 * A today category page's presenter.
 */
public interface IIndexTodayCategoryPresenter {
    void updateFloatPosition(int position);

    void initListView();

    void initOrderView();

    void loadGoodsList(int loadType);
}
