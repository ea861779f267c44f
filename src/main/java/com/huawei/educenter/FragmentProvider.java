/*
 * Base for providers that supply page views by index and say whether they are supported;
 * createFragment builds a fragment by class name through Fragment.instantiate.
 */
package com.huawei.educenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentProvider {
    @Deprecated
    public Fragment createFragment(Context context, String className, Bundle bundle) {
        return Fragment.instantiate(context, className, bundle);
    }

    public abstract View getPageView(int i);

    public abstract boolean isSupported();
}
