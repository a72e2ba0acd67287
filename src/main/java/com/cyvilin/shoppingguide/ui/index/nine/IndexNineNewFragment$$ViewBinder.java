/*
 * ButterKnife binder for IndexNineNewFragment: bind finds each of the eight annotated views by its
 * id in the source and casts it to the field's type, and unbind sets the same eight fields back to
 * null.
 */
package com.cyvilin.shoppingguide.ui.index.nine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app692257.R;
import com.cyvilin.shoppingguide.ui.widget.HackyViewPager;

public class IndexNineNewFragment$$ViewBinder<T extends IndexNineNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source) {
        // findRequiredView fails with the quoted field name when the id is missing, so every id
        // bound here must exist in the fragment's layout.
        target.recyclerNineNewNavigation=finder.castView(((View)finder.findRequiredView(source,R.id.recycler_nine_new_top_navigation,"field 'recyclerNineNewNavigation'")),R.id.recycler_nine_new_top_navigation,"field 'recyclerNineNewNavigation'");
        target.indicatorBase=finder.castView(((View)finder.findRequiredView(source,R.id.tab,"field 'indicatorBase'")),R.id.tab,"field 'indicatorBase'");
        target.viewpager=finder.castView(((View)finder.findRequiredView(source,R.id.viewpager,"field 'viewpager'")),R.id.viewpager,"field 'viewpager'");
        target.linearLoading=finder.castView(((View)finder.findRequiredView(source,R.id.linear_loading,"field 'linearLoading'")),R.id.linear_loading,"field 'linearLoading'");
        target.imageErrorReminder=finder.castView(((View)finder.findRequiredView(source,R.id.image_error_reminder,"field 'imageErrorReminder'")),R.id.image_error_reminder,"field 'imageErrorReminder'");
        target.tvErrorReminder=finder.castView(((View)finder.findRequiredView(source,R.id.tv_error_reminder,"field 'tvErrorReminder'")),R.id.tv_error_reminder,"field 'tvErrorReminder'");
        target.btnErrorReload=finder.castView(((View)finder.findRequiredView(source,R.id.btn_error_reload,"field 'btnErrorReload'")),R.id.btn_error_reload,"field 'btnErrorReload'");
        target.linearErrorReload=finder.castView(((View)finder.findRequiredView(source,R.id.linear_error_reload,"field 'linearErrorReload'")),R.id.linear_error_reload,"field 'linearErrorReload'");
    }

    @Override
    public void unbind(T target) {
        // The casts on null only select the field's type; the fragment calls unbind from
        // onDestroyView, after bind has filled the fields.
        target.recyclerNineNewNavigation=(RecyclerView)null;
        target.indicatorBase=(FrameLayout)null;
        target.viewpager=(HackyViewPager)null;
        target.linearLoading=(LinearLayout)null;
        target.imageErrorReminder=(ImageView)null;
        target.tvErrorReminder=(TextView)null;
        target.btnErrorReload=(Button)null;
        target.linearErrorReload=(LinearLayout)null;
    }
    }
