package com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * 标签适配器接口
 */
public interface TabAdapter {
    /**
     * 获取标签总数
     */
    int getCount();

    /**
     * 获取每个标签所占的比重
     */
    int getTabWeight(int position);

    /**
     * 获取某个标签的属性
     */
    TabModel.TabInfo getTab(int position);

    /**
     * 获取某个指定标签的标记
     */
    TabModel.BadgeInfo getBadge(int position);

    /**
     * 获取角标的数量
     */
    int getTabBadgeCount(int position);
}
