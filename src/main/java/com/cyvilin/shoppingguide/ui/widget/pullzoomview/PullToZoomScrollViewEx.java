package com.cyvilin.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header is the first child of its content view.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getHeaderView() {
        if (getChildCount() == 0) {
            return null;
        }
        View content = getChildAt(0);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0);
        }
        return content;
    }

    /**
     * Copies width and height onto the header's own params (their type belongs to its parent).
     */
    public void setHeaderLayoutParams(ViewGroup.LayoutParams params) {
        View header = getHeaderView();
        if (header == null || params == null) {
            return;
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
            return;
        }
        lp.width = params.width;
        lp.height = params.height;
        header.setLayoutParams(lp);
    }
}
