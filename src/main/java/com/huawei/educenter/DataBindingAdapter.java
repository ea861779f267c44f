package com.huawei.educenter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * 描述了一个 data-binding 适配器
 */
public abstract class DataBindingAdapter {
    /**
     * 返回指定名称对应的布局ID
     *
     * @param interfaceName 名称
     */
    public abstract int getLayoutId(String interfaceName);

    /**
     * 为指定的布局创建一个新的ViewDataBinding实例
     *
     * @param root     绑定组件
     * @param view     将绑定到的View
     * @param layoutId 布局ID
     */
    public abstract ViewDataBinding createBinding(MarkerInterface2 root, View view, int layoutId);

    /**
     * 返回当前适配器的依赖项
     */
    public List<DataBindingAdapter> getChildren() {
        // By default an adapter has no dependencies. Adapters that rely on others override this.
        return Collections.emptyList();
    }
}
