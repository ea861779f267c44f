/*
 * Reports whether the camera characteristics declare the legacy hardware level. When the level is
 * missing, the result is false rather than an unboxing failure.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraCharacteristics;

public class CameraHardwareLevel implements Marker32 {
    static boolean isLegacyHardware(CharacteristicsProvider provider) {
        Integer hardwareLevel = provider.get(
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return hardwareLevel != null
                && hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
