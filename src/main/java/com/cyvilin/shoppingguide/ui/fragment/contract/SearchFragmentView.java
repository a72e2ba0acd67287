/*
 * Contract through which a search screen's view gives other code its host activity, its launching
 * intent and its widgets: the search box and keyword label, the back and right icon areas, the
 * suggestion list, the hot, category and history tag groups, and the clear-history control.
 */
package com.cyvilin.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvilin.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public interface SearchFragmentView {
    Activity getHostActivity();

    Intent getIntent();

    CleanableEditText getSearchEditText();

    TextView getKeywordTextView();

    LinearLayout getSearchTvBackLayout();

    LinearLayout getRightIconLayout();

    RelativeLayout getSearchWordLayout();

    ListView getRelativeSearchListView();

    LinearLayout getHotListLayout();

    TagFlowLayout getHotTagLayout();

    LinearLayout getCategoryListLayout();

    TagFlowLayout getCategoryTagLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryLayout();
}
