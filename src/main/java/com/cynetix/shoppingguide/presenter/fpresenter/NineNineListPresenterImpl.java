/*
 * Shows one 9.9 tag's goods through a GoodsListHelper. initList does all the setup in one step: it
 * creates the helper, hands it the float views and wires the sort bar, so there is no separate
 * order setup. loadData must only follow initList, because it uses the helper unchecked.
 * updateCurrentPosition is ignored until then. Each load sends route "goods/nine" with the view's
 * current tag.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import com.cynetix.shoppingguide.presenter.fpresenter.contract.NineNineListPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.NineNineListView;
import com.cynetix.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the goods of a 9.9 tag, in the order the page's sort bar picks.
 */
public class NineNineListPresenterImpl implements NineNineListPresenter {
    private final NineNineListView view;
    private GoodsListHelper helper;

    public NineNineListPresenterImpl(NineNineListView view) {
        this.view = view;
    }

    @Override
    public void updateCurrentPosition(int position) {
        if (helper != null) {
            helper.updatePosition(position);
        }
    }

    @Override
    public void initList() {
        helper = new GoodsListHelper(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(),
                view.getSwipeLayout(), view.getLoadingLayout(), view.getErrorReloadLayout(), null);
        helper.setFloatViews(view.getRelativeFloatBtn(), view.getLinearFloatNumber(), view.getTextFloatNumCurrent(),
                view.getTextFloatNumTotal(), view.getLinearFloatToTop());
        helper.initList(view.getErrorReloadButton(), 70002);
        // Registered after the helper is assigned, and the field is never set back to null, so a
        // sort change always reaches a helper.
        view.getOrderView().setOnOrderChangedListener(new GoodsListOrderByView.OnOrderChangedListener() {
            @Override
            public void onOrderChanged(String sort) {
                helper.setSort(sort, 70002);
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", "goods/nine");
        params.put("tag", view.getCategoryTag());
        helper.load(params, loadType);
    }
}
