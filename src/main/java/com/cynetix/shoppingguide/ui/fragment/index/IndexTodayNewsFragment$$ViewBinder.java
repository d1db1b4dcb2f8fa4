/*
 * Connects the view fields of an IndexTodayNewsFragment to the widgets of its inflated layout
 * through ButterKnife. bind looks up each widget by resource id in the source view, casts it to
 * the field's type and stores it on the target. unbind nulls those same fields so the fragment
 * stops holding the views. The fragment calls ButterKnife.bind after its view exists and
 * ButterKnife.unbind when the view is destroyed, and the fields are valid only between those two
 * calls.
 */
package com.cynetix.shoppingguide.ui.fragment.index;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app548076.R;
import com.cynetix.shoppingguide.ui.widget.DragFloatView;
import com.cynetix.shoppingguide.ui.widget.XWebView;

/**
 * Generic over T so that subclasses of the fragment can reuse the binder, and it writes straight
 * to the fragment's package-private fields.
 */
public class IndexTodayNewsFragment$$ViewBinder<T extends IndexTodayNewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines below first finds the required
        // view and then casts it, and the quoted description names the field in the library's
        // error when the view is missing or has the wrong type.
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        target.imageTitleTodayLogo = (ImageView) finder.castView(view, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        // The resource id and the field name differ here: the search-row layout is stored in
        // linearTitleTodayRec.
        view = (View) finder.findRequiredView(source, R.id.linear_title_search_rec, "field 'linearTitleTodayRec'");
        target.linearTitleTodayRec = (LinearLayout) finder.castView(view, R.id.linear_title_search_rec, "field 'linearTitleTodayRec'");
        view = (View) finder.findRequiredView(source, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
        target.linearIndexTitleLogo = (LinearLayout) finder.castView(view, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
        target.tvTitleTodayHotSearchDesc = (TextView) finder.castView(view, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
        view = (View) finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        target.linearTodayDeploy = (LinearLayout) finder.castView(view, R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        view = (View) finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'");
        target.linearTab = (LinearLayout) finder.castView(view, R.id.linear_tab, "field 'linearTab'");
        view = (View) finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = (FrameLayout) finder.castView(view, R.id.tab, "field 'tab'");
        view = (View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.imageErrorReminder = (ImageView) finder.castView(view, R.id.image_error_reminder, "field 'imageErrorReminder'");
        view = (View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.tvErrorReminder = (TextView) finder.castView(view, R.id.tv_error_reminder, "field 'tvErrorReminder'");
        view = (View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = (Button) finder.castView(view, R.id.btn_error_reload, "field 'btnErrorReload'");
        view = (View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView(view, R.id.linear_error_reload, "field 'linearErrorReload'");
        view = (View) finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatIndexAd'");
        target.imageFloatIndexAd = (ImageView) finder.castView(view, R.id.image_float_index_ad, "field 'imageFloatIndexAd'");
        view = (View) finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewIndexAd'");
        target.dragFloatViewIndexAd = (DragFloatView) finder.castView(view, R.id.drag_float_view_index_ad, "field 'dragFloatViewIndexAd'");
        // No cast is needed because the target field is declared as a plain View.
        view = (View) finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
        target.viewCutLineIndicator = view;
        // The cast to the app's own XWebView only succeeds if the layout declares that widget
        // class for this id.
        view = (View) finder.findRequiredView(source, R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        target.web_wg_index_effects = (XWebView) finder.castView(view, R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        view = (View) finder.findRequiredView(source, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
        target.relative_web_effects_bac = (RelativeLayout) finder.castView(view, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
    }

    /**
     * The 16 fields nulled here are the same 16 that bind assigns, so a field added to bind needs
     * a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.imageTitleTodayLogo = null;
        target.linearTitleTodayRec = null;
        target.linearIndexTitleLogo = null;
        target.tvTitleTodayHotSearchDesc = null;
        target.linearTodayDeploy = null;
        target.linearTab = null;
        target.tab = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.imageFloatIndexAd = null;
        target.dragFloatViewIndexAd = null;
        target.viewCutLineIndicator = null;
        target.web_wg_index_effects = null;
        target.relative_web_effects_bac = null;
    }
}
