/*
 * Adapts the first-level categories to the vertical tab layout: one tab per category, titled with
 * its title, with no weight and no badges. The activity argument is not stored.
 */
package com.cyvilin.shoppingguide.ui.index.category1.adapter;

import android.app.Activity;

import com.cyvilin.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout.TabAdapter;
import com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout.TabModel;

import java.util.List;

/**
 * 超级分类左侧一级分类标签
 */
public class CategoryTabAdapter implements TabAdapter {

    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Activity activity, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so setTabAdapter builds none and never calls getTab.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getTabWeight(int position) {
        return 0;
    }

    @Override
    public TabModel.TabInfo getTab(int position) {
        return new TabModel.TabInfo(categories.get(position).getTitle());
    }

    @Override
    public TabModel.BadgeInfo getBadge(int position) {
        return null;
    }

    @Override
    public int getTabBadgeCount(int position) {
        return 0;
    }
}
