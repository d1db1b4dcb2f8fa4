/*
 * Binds seven views from the flash-sale fragment's layout to that fragment's package-visible
 * fields, and clears them again. bind looks up each id with findRequiredView, which throws if the
 * view is absent. castView then checks that the view has the field's type. unbind nulls the same
 * seven fields. EveryRushFragment reaches bind through ButterKnife.bind in onCreateView and
 * reaches unbind through ButterKnife.unbind in onDestroyView.
 */
package com.cynetix.shoppingguide.ui.fragment.every;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app548076.R;

public class EveryRushFragment$$ViewBinder<T extends EveryRushFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is the text ButterKnife places in its error message if this
        // id is missing from the layout or the view cannot be cast to the field's type.
        view = (View) finder.findRequiredView(source, R.id.iv_every_rushing_banner, "field 'iv_every_rushing_banner'");
        target.iv_every_rushing_banner = (ImageView) finder.castView(view, R.id.iv_every_rushing_banner, "field 'iv_every_rushing_banner'");
        view = (View) finder.findRequiredView(source, R.id.linear_rushing_base, "field 'linear_rushing_base'");
        target.linear_rushing_base = (LinearLayout) finder.castView(view, R.id.linear_rushing_base, "field 'linear_rushing_base'");
        view = (View) finder.findRequiredView(source, R.id.iv_rushing_icon, "field 'iv_rushing_icon'");
        target.iv_rushing_icon = (ImageView) finder.castView(view, R.id.iv_rushing_icon, "field 'iv_rushing_icon'");
        view = (View) finder.findRequiredView(source, R.id.tv_rushing_title, "field 'tv_rushing_title'");
        target.tv_rushing_title = (TextView) finder.castView(view, R.id.tv_rushing_title, "field 'tv_rushing_title'");
        view = (View) finder.findRequiredView(source, R.id.linear_to_rush_base, "field 'linear_to_rush_base'");
        target.linear_to_rush_base = (LinearLayout) finder.castView(view, R.id.linear_to_rush_base, "field 'linear_to_rush_base'");
        view = (View) finder.findRequiredView(source, R.id.iv_to_rush_icon, "field 'iv_to_rush_icon'");
        target.iv_to_rush_icon = (ImageView) finder.castView(view, R.id.iv_to_rush_icon, "field 'iv_to_rush_icon'");
        view = (View) finder.findRequiredView(source, R.id.tv_to_rush_title, "field 'tv_to_rush_title'");
        target.tv_to_rush_title = (TextView) finder.castView(view, R.id.tv_to_rush_title, "field 'tv_to_rush_title'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the seven fields that bind set, so the fragment keeps no views after its view
        // hierarchy has been destroyed.
        target.iv_every_rushing_banner = null;
        target.linear_rushing_base = null;
        target.iv_rushing_icon = null;
        target.tv_rushing_title = null;
        target.linear_to_rush_base = null;
        target.iv_to_rush_icon = null;
        target.tv_to_rush_title = null;
    }
}
