/*
 * Base for Glide library modules; it keeps manifest module parsing on and applies no builder
 * options.
 */
package com.huawei.educenter;

import com.bumptech.glide.module.LibraryGlideModule;
import android.content.Context;

public abstract class GlideModuleBase extends LibraryGlideModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
    }
}
