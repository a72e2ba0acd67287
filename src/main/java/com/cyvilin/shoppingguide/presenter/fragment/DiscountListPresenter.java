/*
 * Drives one category page of the discount screen through GoodsPagePresenter, which loads and
 * pages the goods, while this subclass paints the float button and header that DiscountActivity
 * owns. Every discount page shares those activity views. So each page remembers its last scroll
 * position and repaints them from it when it becomes visible again.
 */
package com.cyvilin.shoppingguide.presenter.fragment;

import android.widget.TextView;

import com.cyvilin.shoppingguide.presenter.fragment.contract.IDiscountListPresenter;
import com.cyvilin.shoppingguide.ui.activity.DiscountActivity;
import com.cyvilin.shoppingguide.ui.fragment.view.IDiscountListView;
import com.cyvilin.shoppingguide.util.FloatButtonUtil;
import com.dataoke.shoppingguide.app692257.R;

public class DiscountListPresenter extends GoodsPagePresenter implements IDiscountListPresenter {
    private IDiscountListView view;
    /**
     * Last position reported by the scroll listener or by the first-page load. It starts at 1, so
     * a page shown before any scroll still paints position 1.
     */
    private int position = 1;

    public DiscountListPresenter(IDiscountListView view) {
        super(view, "discount/list");
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        // Each call writes the shared float button and header, so whichever page called last
        // decides what they show.
        FloatButtonUtil.showFloatNum(position, total, 10, DiscountActivity.getRelativeFloatBtn(), DiscountActivity.getTextFloatBtnNumCurrent(),
                DiscountActivity.getTextFloatBtnNumTotal(), DiscountActivity.getLinearFloatBtnToTop(), view.getRecyclerView());
        // The header's category text is the page's own banner title, while showHeader takes the
        // main title from the host activity's intent.
        showHeader((TextView) view.getHeaderTabLayout().findViewById(R.id.tv_header_title),
                (TextView) view.getHeaderFooterLayout().findViewById(R.id.tv_header_subtitle), view.getBannerTitle());
    }

    @Override
    void switchFloatButton(int newState) {
        FloatButtonUtil.switchFloatButton(newState, DiscountActivity.getLinearFloatBtnNum(), DiscountActivity.getLinearFloatBtnToTop());
    }

    // The page coming into view shows its numbers on the shared float button.
    @Override
    public void onVisibleChanged(boolean visible) {
        if (visible) {
            setPosition(position);
        }
    }
}
