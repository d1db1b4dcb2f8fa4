package com.cynetix.shoppingguide.presenter.fpresenter.contract;


/**
 * A rush round list's presenter.
 */
public interface IIndexDdqListPresenter {
    void updateFloatPosition(int position);

    void initListView();

    void loadGoodsList(int loadType);
}
