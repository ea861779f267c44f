package com.huawei.educenter;

public final class CameraConfigUtils {
    /**
     * Reads the use-case event callback option, or valueIfMissing when it is not set.
     */
    public static androidx.camera.core.UseCase.EventCallback applyOption(CameraEventCallbackConfig cameraEventCallbackConfig,
            androidx.camera.core.UseCase.EventCallback valueIfMissing) {
        return cameraEventCallbackConfig.retrieveOption(CameraEventCallbackConfig.USE_CASE_EVENT_CALLBACK, valueIfMissing);
    }

}
