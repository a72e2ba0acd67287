/*
 * Builds its title view in code to fill the tab, and starts unchecked. setChecked is the one place
 * the look is set: it stores the flag, mirrors it to the view's selected state and picks the text
 * and background colours. toggle flips the flag through it.
 */
package com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab holding one title; checked tabs are white with red text, the others grey.
 */
public class QTabView extends TabItemView {

    private static final int COLOR_CHECKED = 0xFFFF2D4B;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final TextView titleView;
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Called here so a new tab starts with the unchecked text colour and background.
        setChecked(false);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        titleView.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
        // Checked tabs get a white background, others a light grey one.
        setBackgroundColor(checked ? 0xFFFFFFFF : 0xFFF5F5F5);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
