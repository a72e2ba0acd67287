/*
 * Builds its whole view in code from the CategoryLevel2Base in its arguments: a ScrollView around
 * a padded vertical column, to which the items are added in list order. Sub class items are packed
 * left to right into rows of equal-width cells, and any other item closes the open row. Every
 * header, cell and banner carries its item as tag and this fragment as click listener, so onClick
 * reads the item back and passes its jump fields to IntentUtil.jump.
 */
package com.cyvilin.shoppingguide.ui.index.category1;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvilin.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.cyvilin.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.cyvilin.shoppingguide.util.intent.IntentUtil;

import java.util.List;

/**
 * One page of 超级分类: the items of one first-level category, by item_type
 * (4 title, 2 banner, 1 sub class cell, three cells a row).
 */
public class CategoryLevel2Fragment extends Fragment implements View.OnClickListener {

    private static final String ARG_CATEGORY = "category_level2_base";
    private static final int CELLS_PER_ROW = 3;

    /**
     * The base goes in as a Serializable argument, so the page can be rebuilt from its arguments;
     * CategoryLevel2Base and CategoryLevel2 both implement Serializable for this.
     */
    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base base) {
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, base);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(dp(10), 0, dp(10), dp(10));
        scrollView.addView(column, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.WRAP_CONTENT));

        // Missing arguments, a missing base or a null item list all yield just the empty scroll
        // view.
        CategoryLevel2Base base = getArguments() == null ? null
                : (CategoryLevel2Base) getArguments().getSerializable(ARG_CATEGORY);
        List<CategoryLevel2> items = base == null ? null : base.getCategoryLevel2();
        LinearLayout row = null;
        if (items != null) {
            for (CategoryLevel2 item : items) {
                if (item.getItem_type() == 1) {
                    // A new row starts when none is open or the open one already holds three
                    // cells. For example, seven sub class items in a run make rows of 3, 3 and 1,
                    // and the last cell keeps a third of the width because weightSum stays 3.
                    if (row == null || row.getChildCount() == CELLS_PER_ROW) {
                        row = new LinearLayout(context);
                        row.setWeightSum(CELLS_PER_ROW);
                        column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));
                    }
                    TextView cell = text(context, item, 13, 0xFF333333);
                    // Width 0 with weight 1 out of the row's weightSum of 3 gives each cell a
                    // third of the row.
                    row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    continue;
                }
                // Any non-cell item ends the row, so cells after a header or banner start a fresh
                // row even if the last row had room. Items of any other type add nothing but still
                // close the row.
                row = null;
                if (item.getItem_type() == 4) {
                    TextView title = text(context, item, 14, 0xFF111111);
                    title.setGravity(Gravity.CENTER_VERTICAL);
                    column.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(40)));
                } else if (item.getItem_type() == 2) {
                    ImageView banner = new ImageView(context);
                    // The banner is a plain tinted block; pic is stored only as its content
                    // description, and no image is loaded here.
                    banner.setBackgroundColor(0xFFFFE4E1);
                    banner.setContentDescription(item.getPic());
                    banner.setTag(item);
                    banner.setOnClickListener(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(90));
                    lp.topMargin = dp(10);
                    column.addView(banner, lp);
                }
            }
        }
        return scrollView;
    }

    /**
     * Makes a centred one-line label for an item; the tag and listener set here are what onClick
     * relies on.
     */
    private TextView text(Context context, CategoryLevel2 item, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(item.getTitle());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTag(item);
        view.setOnClickListener(this);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest: at density 2.75, 10 dp gives 27.5 + 0.5 =
        // 28.0, which the int cast makes 28 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener was tagged with its CategoryLevel2, so the cast holds.
        CategoryLevel2 item = (CategoryLevel2) v.getTag();
        IntentUtil.jump(getActivity(), item.getJump_type(), item.getJump_value(), item.getTitle());
    }
}
