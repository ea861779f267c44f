package com.huawei.educenter;

import android.view.View;

/**
 * ViewAttach 监听
 */
public interface ViewAttachListener {

    /**
     *VIEW 绑定到窗口
     * @param v 绑定视图
     */
    public void onViewAttachedToWindow(View v);

    /**
     *VIEW 按窗口分离
     * @param v 分离视图
     */
    public void onViewDetachedFromWindow(View v);
}
