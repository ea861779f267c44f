package com.huawei.educenter;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Action Mode 兼容类。
 */

public abstract class ActionModeCompat {

    /**
     * Caller-owned value; nothing in this class reads it.
     */
    private Object tag;

    /**
     * Only stored and returned; nothing in this class acts on the hint.
     */
    private boolean titleOptionalHint;

    /**
     * 设置Tag标记。
     * @param tag 标记
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 获取Tag。
     * @return 对象
     */
    public Object getTag() {
        return tag;
    }

    /**
     * 设置标记标题的可选提示。
     * @param titleOptional 是否设置可选标记
     */
    public void setTitleOptionalHint(boolean titleOptional) {
        titleOptionalHint = titleOptional;
    }

    /**
     * 是否设置标记标题。
     * @return 状态
     */
    public boolean isTitleOptionalHint() {
        return titleOptionalHint;
    }

    /**
     * 目录
     * @return 目录
     */
    public abstract Menu getMenu();

    /**
     * 获取菜单解析器
     * @return 菜单解析器
     */
    public abstract MenuInflater getMenuInflater();

    /**
     * 完技Action Mode
     */
    public abstract void finish();

    /**
     * 使失效
     */
    public abstract void invalidate();

    /**
     * 是否聚焦。
     * @return 状态
     */
    public abstract boolean isUiFocusable();

    /**
     * 设置标题文本
     * @param title 标题
     */
    public abstract void setTitle(CharSequence title);

    /**
     * 设置字符串资源标题
     * @param resId 资源ID
     */
    public abstract void setTitle(int resId);

    /**
     * 设置副标题
     * @param subtitle 字符串
     */
    public abstract void setSubtitle(CharSequence subtitle);

    /**
     * 设置字符串资源副标题
     * @param resId 资源ID
     */
    public abstract void setSubtitle(int resId);

    /**
     * 获取标题
     * @return 标题
     */
    public abstract CharSequence getTitle();

    /**
     * 获取副标题
     * @return 标题
     */
    public abstract CharSequence getSubtitle();

    /**
     * 设置View
     * @param view 布局
     */
    public abstract void setCustomView(View view);

    /**
     * 获取自定义View
     * @return 布局
     */
    public abstract View getCustomView();

    /**
     * Method names and order follow android.view.ActionMode.Callback, with ActionModeCompat passed
     * in place of ActionMode.
     */
    public interface Callback {
        /**
         * 创建菜单
         * @param mode Action Mode
         * @param menu 菜单目录
         * @return 状态
         */
        boolean onCreateActionMode(ActionModeCompat mode, Menu menu);

        /**
         * 准备Action Mode
         * @param mode Action Mode
         * @param menu 菜单目录
         * @return 状态
         */
        boolean onPrepareActionMode(ActionModeCompat mode, Menu menu);

        /**
         * 点击
         * @param mode Action Mode
         * @param item 子项
         * @return 状态
         */
        boolean onActionItemClicked(ActionModeCompat mode, MenuItem item);

        /**
         * 销毁
         * @param mode Action Mode
         */
        void onDestroyActionMode(ActionModeCompat mode);
    }
}
