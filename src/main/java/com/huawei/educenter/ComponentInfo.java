/*
 * Describes a page component: its class, whether it is an Activity or a fragment, and the UI
 * protocol class found from the class's generic type, plus module and package strings that callers
 * set. The UI class is looked up on first request and then cached.
 */
package com.huawei.educenter;

import android.app.Activity;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;

/**
 * 组件信息类
 */
public class ComponentInfo {
    //组件类和UI类
    private Class<? extends UiProtocol> uiClass;
    private Class<?> componentClass;
    //组件的类型
    private ComponentType type;

    // The module and package of a page opened through UIModuleLauncher.
    private String module;

    private String packageName;

    /**
     * Leaves type and componentClass null.
     */
    public ComponentInfo() {
    }

    public ComponentInfo(Class<?> componentClass) {
        //如果该类继承自Activity，则组件的类型为ComponentType.ACTIVITY，否则为ComponentType.FRAGMENT
        this.type = Activity.class.isAssignableFrom(componentClass) ? ComponentType.ACTIVITY : ComponentType.FRAGMENT;
        this.componentClass = componentClass;
    }

    //获取关联的类对象
    public Class<?> getComponentClass() {
        return componentClass;
    }

    //获取关联的UI类对象
    public Class<? extends UiProtocol> getUiClass() {
        //如果当前对象没有关联的UI类对象，则根据组件类获取并缓存
        if (this.uiClass == null) {
            // Looked up only while the field is null, so a null result is looked up again on the
            // next call.
            this.uiClass = (Class<? extends UiProtocol>) GenericTypeUtils.getGenericClass(componentClass);
        }
        return this.uiClass;
    }

    public ComponentType getType() {
        return this.type;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 枚举类型类描述
     */
    public enum ComponentType {
        ACTIVITY, FRAGMENT
    }
}
