package com.huawei.educenter;

public final class CameraConfigUtils {
    /**
     * Inserts the use-case event callback option into mutableConfig and returns the result.
     */
    public static androidx.camera.core.u0.b applyOption(CameraEventCallbackConfig cameraEventCallbackConfig,
            androidx.camera.core.u0.b mutableConfig) {
        return cameraEventCallbackConfig.insertOption(CameraEventCallbackConfig.USE_CASE_EVENT_CALLBACK, mutableConfig);
    }

}
