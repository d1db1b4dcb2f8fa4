/*
 * Shows the new-arrival goods through a GoodsListHelper. initList creates the helper with no
 * loading or empty layout and finds the reload button inside the error layout itself. loadData
 * must follow initList. Each load sends route "goods/new" with no other parameter.
 */
package com.cynetix.shoppingguide.presenter.fpresenter;

import android.widget.Button;

import com.cynetix.shoppingguide.presenter.fpresenter.contract.TodayNewsArrivalPresenter;
import com.cynetix.shoppingguide.ui.fragment.contract.TodayNewsArrivalView;
import com.dataoke.shoppingguide.app548076.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the new arrivals into their grid.
 */
public class TodayNewsArrivalPresenterImpl implements TodayNewsArrivalPresenter {
    private final TodayNewsArrivalView view;
    private GoodsListHelper helper;

    public TodayNewsArrivalPresenterImpl(TodayNewsArrivalView view) {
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
                view.getSwipeLayout(), null, view.getErrorReloadLayout(), null);
        helper.setFloatViews(view.getRelativeFloatBtn(), view.getLinearFloatNumber(), view.getTextFloatNumCurrent(),
                view.getTextFloatNumTotal(), view.getLinearFloatToTop());
        // The button is taken from the error layout by its resource id rather than from a view
        // getter.
        helper.initList((Button) view.getErrorReloadLayout().findViewById(R.id.btn_error_reload), 70002);
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("r", "goods/new");
        // loadData takes no load type, so every load here passes 70002.
        helper.load(params, 70002);
    }
}
