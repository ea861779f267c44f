/*
 * Static helpers for quick-card components: bindContext and setParent have empty bodies, and
 * getParent answers from the Android view hierarchy.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.ViewParent;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.IComponentSupport;

/**
 * 卡片组件utils
 */
public final class ComponentViewUtils {

    /**
     * 绑定卡片上下文
     *
     */
    public static void bindContext(IComponentSupport componentSupport, CardContext cardContext) {
    }

    /**
     * 设置组件父类
     *
     */
    public static void setParent(IComponentSupport componentSupport, ViewParent parent) {
    }

    /**
     * 获取父类
     *
     */
    public static ViewParent getParent(IComponentSupport componentSupport, View view) {
        // The component argument is not consulted, and a null view throws NullPointerException.
        return view.getParent();
    }
}
