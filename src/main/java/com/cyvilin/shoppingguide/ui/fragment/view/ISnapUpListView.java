/*
 * Adds a header bar to the goods page view, with a title, a subtitle and an extra layout.
 */
package com.cyvilin.shoppingguide.ui.fragment.view;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface ISnapUpListView extends IGoodsPageView {
    LinearLayout getHeaderBarLayout();

    TextView getHeaderTitle();

    TextView getHeaderSubtitle();

    LinearLayout getHeaderExtraLayout();
}
