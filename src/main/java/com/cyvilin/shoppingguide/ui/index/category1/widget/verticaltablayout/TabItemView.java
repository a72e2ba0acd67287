/*
 * Abstract base for a tab's view: a FrameLayout that subclasses must make checkable by
 * implementing Checkable.
 */
package com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * tab标签抽象类，可被选中
 */
public abstract class TabItemView extends FrameLayout implements Checkable {
    public TabItemView(Context context) {
        super(context);
    }
}
