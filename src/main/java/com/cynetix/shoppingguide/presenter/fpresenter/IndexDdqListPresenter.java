/*
 * Shows one rush round's goods through a GoodsListHelper, the same helper the other list
 * presenters here use. initListView creates the helper and must run before loadGoodsList, which
 * uses it without a null check. updateFloatPosition is skipped while the helper is still null.
 * Each load sends route "goods/round" with the round the view holds at that moment.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import com.cynetix.shoppingguide.presenter.fpresenter.contract.IIndexDdqListPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.IIndexDdqListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the goods of a rush round. This list has no float button of its own (its float views are
 * null), so the float counter is left alone.
 */
public class IndexDdqListPresenter implements IIndexDdqListPresenter {
    private final IIndexDdqListView view;
    /**
     * Null until initListView assigns it, and never reset afterwards.
     */
    private GoodsListHelper helper;

    public IndexDdqListPresenter(IIndexDdqListView view) {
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
        // Unlike the category and 9.9 lists, this one passes the view's empty layout as the last
        // argument instead of null.
        helper = new GoodsListHelper(view.getCurrentActivity(), view.getRecyclerGoodsList(), view.getLayoutManager(),
                view.getSwipeToLoadLayout(), view.getLoadingLayout(), view.getErrorReloadLayout(),
                view.getEmptyBaseLayout());
        helper.setFloatViews(view.getRelativeFloatBtn(), view.getLinearFloatNumber(), view.getTextFloatNumCurrent(),
                view.getTextFloatNumTotal(), view.getLinearFloatToTop());
        helper.initList(view.getErrorReloadButton(), 70004);
    }

    @Override
    public void loadGoodsList(int loadType) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", "goods/round");
        // The round is read at every call rather than cached, so the next load uses whichever
        // round the view now holds.
        params.put("round", view.getRushBuyRound().getRound());
        helper.load(params, loadType);
    }
}
