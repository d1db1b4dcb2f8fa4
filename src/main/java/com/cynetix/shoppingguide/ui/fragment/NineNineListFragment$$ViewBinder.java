/*
 * Fills the eight view fields of NineNineListFragment from its layout and clears them again. The
 * fragment's ButterKnife.bind call in onCreateView reaches bind, and ButterKnife.unbind in
 * onDestroyView reaches unbind. bind searches the given source for each id, then casts the view to
 * the field's type, such as BetterRecyclerView for swipe_target and GoodsListOrderByView for the
 * order bar. A layout missing any id, or holding a view of another type at that id, fails during
 * bind.
 */
package com.cynetix.shoppingguide.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.ui.widget.BetterRecyclerView;
import com.cynetix.shoppingguide.ui.widget.GoodsListOrderByView;

public class NineNineListFragment$$ViewBinder<T extends NineNineListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent and uses the quoted text to name the field
        // in its message. castView checks that the view matches the target field's type.
        target.recyclerGoodsList = finder.castView(
                (View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"),
                R.id.swipe_target, "field 'recyclerGoodsList'");
        target.mSwipeToLoadLayout = finder.castView(
                (View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"),
                R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.imageErrorReminder = finder.castView(
                (View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"),
                R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"),
                R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView(
                (View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"),
                R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView(
                (View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"),
                R.id.linear_error_reload, "field 'linearErrorReload'");
        // Beyond the fields the arrival fragment binds, this page also binds the sort-order bar
        // and the loading layout, both of which the presenter reaches through getters.
        target.orderView = finder.castView(
                (View) finder.findRequiredView(source, R.id.order_view_nine_nine_list, "field 'orderView'"),
                R.id.order_view_nine_nine_list, "field 'orderView'");
        target.linearLoading = finder.castView(
                (View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"),
                R.id.linear_loading, "field 'linearLoading'");
    }

    /**
     * Clearing all eight fields drops the fragment's references to a view tree that has been
     * destroyed.
     */
    @Override
    public void unbind(final T target) {
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.orderView = null;
        target.linearLoading = null;
    }
}
