package com.huawei.educenter;

import android.util.Size;

import androidx.camera.core.impl.j;

import java.util.List;

public final class CameraConfigOptions {

    /**
     * Each accessor passes its default straight through unchanged.
     */
    public static int getIntOptionOr(j requirements, int defaultValue) {
        // Unboxes the result, so a null value here throws NullPointerException.
        return requirements.d(j.i_2, defaultValue).intValue();
    }

    public static Size getTargetSize(j config, Size defaultSize) {
        return config.d(j.k, defaultSize);
    }

    public static Size getMaxSize(j config, Size defaultSize) {
        return config.d(j.l, defaultSize);
    }

    public static List getSupportedSizes(j requirements, List defaultList) {
        return requirements.d(j.m, defaultList);
    }

    public static int getIntPriority(j preferences) {
        return preferences.a(j.g).intValue();
    }

    public static Size getFallbackSize(j config, Size defaultSize) {
        return config.d(j.j, defaultSize);
    }

    public static int getIntSetting(j settings, int defaultValue) {
        return settings.d(j.h, defaultValue).intValue();
    }

    /**
     * Reads the same key, j.g, as getIntPriority.
     */
    public static boolean hasBoolOption(j qualities) {
        return qualities.b(j.g);
    }

}
