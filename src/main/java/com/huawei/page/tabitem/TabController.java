package com.huawei.page.tabitem;

import android.view.ViewGroup;

import com.huawei.flexiblelayout.data.FLCardData;

/**
 * Tab控制器
 */
public interface TabController {
    /**
     * 返回控件视图控件
     *
     * @return ViewGroup
     */
    ViewGroup getView();

    /**
     * 绑定tab
     *
     * @param tabButton tab控件
     * @param position  tab序号
     */
    void bindTabButton(com.huawei.flexiblelayout.card.Card<FLCardData> tabButton, int position);

    /**
     * 页面滚动时回调
     *
     * @param position             当前页序号
     * @param positionOffset       偏移比例
     * @param positionOffsetPixels 偏移像素
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 页面被选中时回调
     *
     * @param position 被选中的页序号
     */
    void onPageSelected(int position);

    /**
     * 设置{@link TabListener} 事件监听器
     *
     * @param tabListener TabListener
     */
    void setTabListener(TabListener tabListener);

    /**
     * 清除所有bindTabButton数据
     */
    void clearTabs();

    /**
     * 滚动状态变化时回调
     *
     * @param state 滚动状态
     */
    void onScrollStateChanged(int state);

    /**
     * tab事件监听者
     */
    interface TabListener {
        /**
         * 当一个标签页被选中时，该回调将会被调用
         *
         * @param position 被选中的Tab序号
         */
        void onTabSelected(int position);

        /**
         * 当一个标签页取消选中时，该回调将会被调用
         *
         * @param position 取消被选的Tab序号
         */
        void onTabUnselected(int position);

        /**
         * 当一个已选中的标签页再次被选中时，该回调将会被调用
         *
         * @param position 被重新选择的Tab序号
         */
        void onTabReselected(int position);
    }
}
