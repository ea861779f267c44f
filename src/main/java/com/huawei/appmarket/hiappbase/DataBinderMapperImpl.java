/*
 * Answers every lookup with nothing: 0 is the layout id for any tag and null is the binding for
 * any view, so this module adds no generated bindings.
 */
package com.huawei.appmarket.hiappbase;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.educenter.DataBindingAdapter;
import com.huawei.educenter.MarkerInterface2;

/**
 * Binding mapper of the base module, which has no binding layouts.
 */
public class DataBinderMapperImpl extends DataBindingAdapter {
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public ViewDataBinding createBinding(MarkerInterface2 component, View view, int layoutId) {
        return null;
    }
}
