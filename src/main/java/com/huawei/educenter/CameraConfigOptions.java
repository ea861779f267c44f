/*
 * Static helpers that read single options from a CameraX ImageOutputConfig. All but getIntPriority
 * and hasBoolOption pass a caller default to retrieveOption, so an absent key yields that default.
 * Method names don't always match the key read: getTargetSize reads the default resolution,
 * getFallbackSize reads the target resolution, and getIntOptionOr reads the app target rotation.
 */
package com.huawei.educenter;

import android.util.Size;

import androidx.camera.core.impl.ImageOutputConfig;

import java.util.List;

public final class CameraConfigOptions {

    /**
     * Reads OPTION_APP_TARGET_ROTATION, not OPTION_TARGET_ROTATION as getIntSetting does; the int
     * default is boxed for the call and unboxed on return.
     */
    public static int getIntOptionOr(ImageOutputConfig requirements, int defaultValue) {
        return requirements.retrieveOption(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, defaultValue).intValue();
    }

    public static Size getTargetSize(ImageOutputConfig config, Size defaultSize) {
        return config.retrieveOption(ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, defaultSize);
    }

    public static Size getMaxSize(ImageOutputConfig config, Size defaultSize) {
        return config.retrieveOption(ImageOutputConfig.OPTION_MAX_RESOLUTION, defaultSize);
    }

    public static List getSupportedSizes(ImageOutputConfig requirements, List defaultList) {
        return requirements.retrieveOption(ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, defaultList);
    }

    /**
     * Passes no default, so the aspect ratio key is expected to be present; hasBoolOption tests
     * that same key beforehand.
     */
    public static int getIntPriority(ImageOutputConfig preferences) {
        return preferences.retrieveOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO).intValue();
    }

    public static Size getFallbackSize(ImageOutputConfig config, Size defaultSize) {
        return config.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, defaultSize);
    }

    public static int getIntSetting(ImageOutputConfig settings, int defaultValue) {
        return settings.retrieveOption(ImageOutputConfig.OPTION_TARGET_ROTATION, defaultValue).intValue();
    }

    /**
     * Reads the same key, ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, as getIntPriority.
     */
    public static boolean hasBoolOption(ImageOutputConfig qualities) {
        return qualities.containsOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO);
    }

}
