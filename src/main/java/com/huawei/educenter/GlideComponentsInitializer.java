/*
 * Declares a nested callback that registers Glide components into a Registry, given a Context and
 * Glide.
 */
package com.huawei.educenter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public interface GlideComponentsInitializer {
    public interface ComponentRegistrar {
        void registerComponents(Context context, Glide glide, Registry registry);
    }
}
