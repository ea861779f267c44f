package com.huawei.educenter;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Gives the value of a camera's characteristic, or null when the camera doesn't report it.
 */
public interface CharacteristicsProvider {
    <T> T get(CameraCharacteristics.Key<T> key);
}
