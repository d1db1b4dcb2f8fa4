/*
 * Contract for a 9.9 page: list setup, loading and position updates.
 */
package com.cynetix.shoppingguide.presenter.fpresenter.contract;


/**
 * A 9.9 page's presenter.
 */
public interface NineNineListPresenter {
    void updateCurrentPosition(int position);

    void initList();

    void loadData(int loadType);
}
