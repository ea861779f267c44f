/*
 * Reports whether a camera runs at the LEGACY hardware level on API 21 exactly, and gives this
 * marker a priority of 2.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

public class Camera2Compat implements Marker32 {

    static boolean isLegacyHardwareLevel(CharacteristicsProvider provider) {
        Integer level = provider.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing hardware level counts as not legacy.
        return level != null && level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public int getPriority() {
        return 2;
    }
}
