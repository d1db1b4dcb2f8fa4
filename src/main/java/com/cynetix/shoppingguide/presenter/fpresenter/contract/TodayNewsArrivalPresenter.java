/*
 * Contract for the new-arrival page: list setup, loading and position updates.
 */
package com.cynetix.shoppingguide.presenter.fpresenter.contract;


/**
 * The new-arrivals page's presenter.
 */
public interface TodayNewsArrivalPresenter {
    void updateCurrentPosition(int position);

    void initList();

    void loadData();
}
