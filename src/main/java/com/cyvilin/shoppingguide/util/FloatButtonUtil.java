package com.cyvilin.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// The float group of a goods list: "current / total" while scrolling, a to-top button when idle.
public class FloatButtonUtil {

    // Shows the group once the list is past the first page, hides it near the top.
    public static void showFloatNum(int position, String total, int pageSize, RelativeLayout root,
                                    TextView current, TextView totalText, LinearLayout toTop,
                                    final RecyclerView list) {
        if (root != null) {
            root.setVisibility(position > pageSize ? View.VISIBLE : View.GONE);
        }
        if (current != null) {
            current.setText(String.valueOf(position));
        }
        if (totalText != null && total != null) {
            totalText.setText(total);
        }
        if (toTop != null && list != null) {
            toTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.scrollToPosition(0);
                }
            });
        }
    }

    public static void switchFloatButton(int scrollState, LinearLayout num, LinearLayout toTop) {
        boolean scrolling = scrollState != RecyclerView.SCROLL_STATE_IDLE;
        if (num != null) {
            num.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        }
        if (toTop != null) {
            toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        }
    }
}
