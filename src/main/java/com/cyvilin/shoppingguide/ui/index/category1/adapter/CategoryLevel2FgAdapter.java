/*
 * Pager adapter that creates a fresh CategoryLevel2Fragment from its list for each category page.
 * Because getItemPosition always returns POSITION_NONE, setData followed by notifyDataSetChanged
 * makes the pager drop and rebuild every page.
 */
package com.cyvilin.shoppingguide.ui.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvilin.shoppingguide.ui.index.category1.CategoryLevel2Fragment;
import com.cyvilin.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.ArrayList;
import java.util.List;

/**
 * 超级分类右侧的二级分类页, one page per first-level category
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel2Base> data;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing; a non-null
        // list is kept as passed.
        this.data = data == null ? new ArrayList<CategoryLevel2Base>() : data;
    }

    public void setData(List<CategoryLevel2Base> data) {
        // setData copies the list, so later changes to the caller's list reach the pager only
        // through another setData.
        this.data = data == null ? new ArrayList<CategoryLevel2Base>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
