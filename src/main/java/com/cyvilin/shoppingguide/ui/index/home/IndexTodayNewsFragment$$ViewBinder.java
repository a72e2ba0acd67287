/*
 * Connects each annotated widget field of IndexTodayNewsFragment to the view with the matching id
 * in the inflated layout, then clears those fields again. bind looks up every id with
 * findRequiredView, which fails when the layout lacks that id. It then casts each view to its
 * field's type through castView, so a type mismatch names the field in the error. unbind sets the
 * same seventeen fields back to null, so the fragment holds none of these views once it has been
 * unbound.
 */
package com.cyvilin.shoppingguide.ui.index.home;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.ui.widget.DragFloatView;
import com.cyvilin.shoppingguide.ui.widget.XWebView;

/**
 * Because T is any subclass of IndexTodayNewsFragment, one binder serves the fragment and its
 * subclasses, writing straight into their package-visible fields.
 */
public class IndexTodayNewsFragment$$ViewBinder<T extends IndexTodayNewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is a scratch reference reused for every lookup; the quoted string passed with each
        // id only describes the field in error messages.
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        target.imageTitleTodayLogo = (ImageView) finder.castView(view, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        // The id linear_title_search_rec is stored in the field linearTitleTodayRec; the names
        // differ, so search for the id when tracing clicks on the search bar.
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
        // The floating ad's drag container, close button and image bound here are what the
        // fragment returns from getDragFloatView, getFloatCloseLayout and getFloatContentImage.
        view = (View) finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        target.dragFloatViewBase = (DragFloatView) finder.castView(view, R.id.drag_float_view_index_ad, "field 'dragFloatViewBase'");
        view = (View) finder.findRequiredView(source, R.id.linear_float_close, "field 'linearFloatClose'");
        target.linearFloatClose = (LinearLayout) finder.castView(view, R.id.linear_float_close, "field 'linearFloatClose'");
        view = (View) finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatContent'");
        target.imageFloatContent = (ImageView) finder.castView(view, R.id.image_float_index_ad, "field 'imageFloatContent'");
        view = (View) finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
        // No cast is needed here because the viewCutLineIndicator field is declared as a plain
        // View.
        target.viewCutLineIndicator = view;
        // The fragment's initView makes this web view's background transparent and attaches a
        // TodayWebChromeClient, so this field must be bound before initView uses it.
        view = (View) finder.findRequiredView(source, R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        target.web_wg_index_effects = (XWebView) finder.castView(view, R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        view = (View) finder.findRequiredView(source, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
        target.relative_web_effects_bac = (RelativeLayout) finder.castView(view, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind set them; after this, any use of these fields
        // in the fragment throws NullPointerException until bind runs again.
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
        target.dragFloatViewBase = null;
        target.linearFloatClose = null;
        target.imageFloatContent = null;
        target.viewCutLineIndicator = null;
        target.web_wg_index_effects = null;
        target.relative_web_effects_bac = null;
    }
}
