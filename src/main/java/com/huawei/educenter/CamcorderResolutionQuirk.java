/*
 * Reads the camera's output sizes once at construction and keeps them as a fixed snapshot. Before
 * Android M it asks for SurfaceTexture sizes, and from M on for format code 34. A missing
 * configuration map is logged and gives an empty list. Callers get a fresh copy each time.
 */
package com.huawei.educenter;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CamcorderResolutionQuirk implements Marker32 {
    private final List<Size> supportedResolutions;

    public CamcorderResolutionQuirk(CharacteristicsProvider characteristicsProvider) {
        List<Size> list;
        StreamConfigurationMap streamConfigurationMap = characteristicsProvider.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (streamConfigurationMap == null) {
            // Logs only; construction continues and ends with an empty list.
            TaggedLogger.error("CamcorderProfileResolutionQuirk", "StreamConfigurationMap is null");
        }
        Size[] sizeArr = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (streamConfigurationMap != null) {
                sizeArr = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
            }
        } else if (streamConfigurationMap != null) {
            sizeArr = streamConfigurationMap.getOutputSizes(34);
        }
        if (sizeArr != null) {
            // Cloning detaches the list from the array the map returned, and Arrays.asList makes
            // it fixed-size.
            list = Arrays.asList(sizeArr.clone());
        } else {
            list = Collections.emptyList();
        }
        this.supportedResolutions = list;
        TaggedLogger.debug("CamcorderProfileResolutionQuirk", "mSupportedResolutions = " + this.supportedResolutions);
    }

    public List<Size> getSupportedResolutions() {
        // A new ArrayList, so callers may change it without touching the stored list.
        return new ArrayList<>(this.supportedResolutions);
    }

    static boolean isLegacyHardware(CharacteristicsProvider cameraCharacteristics) {
        Integer num = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing level gives false, as does any level other than 2.
        return num != null && num.intValue() == 2;
    }
}
