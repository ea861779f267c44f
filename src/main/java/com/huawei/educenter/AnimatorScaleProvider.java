/*
 * Reads the system-wide animator duration scale from global settings, returning 1.0 when the
 * setting is absent.
 */
package com.huawei.educenter;

import android.content.ContentResolver;
import android.provider.Settings;

public class AnimatorScaleProvider {
    public float getAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0F);
    }
}
