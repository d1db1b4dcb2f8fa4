/*
 * Connects the four annotated fields of IndexNineNineFragment to views in its inflated layout, and
 * clears them again. bind looks up each id in source with findRequiredView, which throws if the id
 * is missing. castView then converts the view to the field's declared type, except viewCutLine,
 * which is a plain View and is assigned directly. unbind nulls the same four fields.
 */
package com.cynetix.shoppingguide.ui.fragment.index;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app548076.R;

public class IndexNineNineFragment$$ViewBinder<T extends com.cynetix.shoppingguide.ui.fragment.index.IndexNineNineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.view_cut_line, "field 'viewCutLine'");
        target.viewCutLine = view;
        view = finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'");
        target.linearTab = finder.castView(view, R.id.linear_tab, "field 'linearTab'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    @Override
    public void unbind(T target) {
        // Reached from the fragment's onDestroyView through ButterKnife.unbind, so the fragment
        // keeps no references to views once its hierarchy is torn down.
        target.tab = null;
        target.viewCutLine = null;
        target.linearTab = null;
        target.viewpager = null;
    }
}
