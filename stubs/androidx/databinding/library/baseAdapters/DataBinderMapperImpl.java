// Stand-in for the androidx.databinding adapters library's DataBinderMapperImpl (not served): the
// library has no binding layouts of its own, so it maps none.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.educenter.DataBindingAdapter;
import com.huawei.educenter.MarkerInterface2;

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
