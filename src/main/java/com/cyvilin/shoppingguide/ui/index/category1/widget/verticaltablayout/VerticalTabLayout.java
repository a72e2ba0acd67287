/*
 * Keeps its tabs as QTabView children of one vertical LinearLayout inside the scroll view and
 * tracks the checked tab by index in selected. setTabAdapter rebuilds the strip and checks the
 * first tab without telling anyone. A tap or a call to setTabSelected moves the check, scrolls the
 * tab toward the middle and tells every listener. setTabHeight applies to existing tabs and to
 * those added later.
 */
package com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrollable column of tabs built from a TabAdapter; one tab is checked at a time.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabItemView tab, int position);

        void onTabReselected(TabItemView tab, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Applied to tabs as they are created; setTabHeight changes it and also resizes the tabs
     * already built.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is checked, as after an adapter with zero tabs.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's height when the tabs don't
        // fill it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Height of each tab in px. */
    public void setTabHeight(int px) {
        tabHeight = px;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).getLayoutParams().height = px;
        }
        tabStrip.requestLayout();
    }

    /** Rebuilds the tabs; the first one is checked without notifying. */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset before rebuilding so the old index can't point at a removed tab; with no tabs it
        // stays -1.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(getContext());
            TabModel.TabInfo info = adapter.getTab(i);
            tab.setTitle(info == null ? "" : info.getTitle());
            // A final copy of i for the listener, so each tab reports its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (getTabCount() > 0) {
            selected = 0;
            // Checked directly rather than through setTabSelected, so no listener hears of the
            // first tab and the strip is not scrolled.
            getTabAt(0).setChecked(true);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setTabSelected(int position) {
        TabItemView tab = getTabAt(position);
        // A negative or out-of-range position does nothing, and no listener is told.
        if (tab == null) {
            return;
        }
        // Tapping the checked tab again leaves the check and scroll alone and calls
        // onTabReselected instead of onTabSelected.
        boolean reselected = position == selected;
        if (!reselected) {
            // selected may be -1, for which getTabAt returns null, so nothing is unchecked then.
            TabItemView old = getTabAt(selected);
            if (old != null) {
                old.setChecked(false);
            }
            tab.setChecked(true);
            selected = position;
            scrollToTab(tab);
        }
        // Iterates a copy so a listener can add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public TabItemView getTabAt(int position) {
        // Negative positions give null, and positions past the end also give null because
        // getChildAt returns null out of range.
        return position < 0 ? null : (TabItemView) tabStrip.getChildAt(position);
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    private void scrollToTab(final View tab) {
        // Posted so the tab's top and the heights are read after layout. For example, a 50 px tab
        // at top 400 in a 300 px view scrolls to 400 - (300 - 50) / 2 = 275, which centres it.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
            }
        });
    }
}
