/*
 * A horizontal sort bar of four equally wide text items, each tagged with its order key. Clicking
 * an item that is not already marked marks it and sends its key to the listener; setSelectedOrder
 * changes the marks from code without notifying anyone. selectedOrder holds the marked key, or ""
 * when nothing is marked, and that is what makes a repeated click do nothing.
 */
package com.cyvilin.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 商品列表排序栏: 综合 average, 最新 new, 销量 sell_num, 价格 price.
 */
public class GoodsListOrderByView extends LinearLayout implements View.OnClickListener {

    public interface OnOrderSelectedListener {
        void onOrderSelected(String orderBy);
    }

    /**
     * Parallel arrays: index i gives the key sent to the listener and the label shown. The
     * children are built in this same order, so child i matches ORDERS[i].
     */
    private static final String[] ORDERS = {"average", "new", "sell_num", "price"};
    private static final String[] NAMES = {"综合", "最新", "销量", "价格"};
    private static final int COLOR_SELECTED = 0xFFFF2D4B;
    private static final int COLOR_NORMAL = 0xFF666666;

    private OnOrderSelectedListener listener;
    private String selectedOrder = "";

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);
        // 10dp of vertical padding converted to pixels, e.g. 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ORDERS.length; i++) {
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setTag(ORDERS[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setTextColor(COLOR_NORMAL);
            item.setOnClickListener(this);
            // Width 0 with weight 1 splits the bar into four equal parts.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks order as selected (an unknown or empty order marks 综合), or clears all marks when
     * selected is false. Does not notify the listener.
     */
    public void setSelectedOrder(boolean selected, String order) {
        // A linear search over ORDERS; if no key matches, index keeps its starting value of 0 and
        // the first item is the fallback.
        int index = 0;
        for (int i = 0; i < ORDERS.length; i++) {
            if (ORDERS[i].equals(order)) {
                index = i;
            }
        }
        // With selected false the stored key becomes "", so the next click on any item, even the
        // one marked before, notifies again.
        selectedOrder = selected ? ORDERS[index] : "";
        for (int i = 0; i < getChildCount(); i++) {
            // Relies on every child being one of the TextViews added in the constructor.
            TextView item = (TextView) getChildAt(i);
            boolean on = selected && i == index;
            item.setSelected(on);
            item.setTextColor(on ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onClick(View v) {
        String order = (String) v.getTag();
        // Clicking the marked item again does nothing and sends no event.
        if (order.equals(selectedOrder)) {
            return;
        }
        setSelectedOrder(true, order);
        if (listener != null) {
            listener.onOrderSelected(order);
        }
    }
}
