/*
 * Shows one today category's goods through a GoodsListHelper, with a sort bar that changes their
 * order. initListView creates the helper and must come before loadGoodsList and before any sort
 * change, since both use the helper without a null check. initOrderView only registers the
 * listener, so it may run first, as long as no sort is picked before the helper exists. Each load
 * sends route "goods/category" with the view's category id.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import com.cynetix.shoppingguide.presenter.fpresenter.contract.IIndexTodayCategoryPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.IIndexTodayCategoryView;
import com.cynetix.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a today category's goods, in the order its sort bar picks.
 */
public class IndexTodayCategoryPresenter implements IIndexTodayCategoryPresenter {
    private final IIndexTodayCategoryView view;
    private GoodsListHelper helper;

    public IndexTodayCategoryPresenter(IIndexTodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void updateFloatPosition(int position) {
        if (helper != null) {
            helper.updatePosition(position);
        }
    }

    @Override
    public void initListView() {
        helper = new GoodsListHelper(view.getCurrentActivity(), view.getRecyclerGoodsList(), view.getLayoutManager(),
                view.getSwipeToLoadLayout(), view.getLoadingLayout(), view.getErrorReloadLayout(), null);
        helper.setFloatViews(view.getRelativeFloatBtn(), view.getLinearFloatNumber(), view.getTextFloatNumCurrent(),
                view.getTextFloatNumTotal(), view.getLinearFloatToTop());
        helper.initList(view.getErrorReloadButton(), 70002);
    }

    @Override
    public void initOrderView() {
        view.getOrderView().setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
            @Override
            public void onOrderChanged(String sort) {
                // The listener reads the helper field when the sort changes, not when it is
                // registered, and passes the same 70002 that initList received.
                helper.setSort(sort, 70002);
            }
        });
    }

    @Override
    public void loadGoodsList(int loadType) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", "goods/category");
        params.put("cid", view.getCid());
        helper.load(params, loadType);
    }
}
