package com.cyvilin.shoppingguide.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvilin.shoppingguide.util.common.DensityUtil;

// Grid type 10001 puts the space around each cell, grid type 10005 between the cells; every
// other type is a list and puts it below each item.
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int dp) {
        this.type = type;
        this.space = DensityUtil.dip2px(context, dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 10001) {
            outRect.set(space / 2, space / 2, space / 2, space / 2);
        } else if (type == 10005) {
            // The category list's presenter looks for the row under x 0 or the centre line, 1 px
            // down: the left column reaches both, the right column keeps the gap on its left.
            int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            outRect.set(column * space, 0, 0, space);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
