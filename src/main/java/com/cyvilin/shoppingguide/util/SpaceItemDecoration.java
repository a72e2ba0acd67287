package com.cyvilin.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvilin.shoppingguide.util.common.DensityUtil;

// Grid types (10001, 10005) put the space around each cell; every other type is a list and
// puts it below each item.
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int dp) {
        this.type = type;
        this.space = DensityUtil.dip2px(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10001 || type == 10005) {
            outRect.set(space / 2, space / 2, space / 2, space / 2);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
