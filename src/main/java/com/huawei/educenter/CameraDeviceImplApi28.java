/*
 * Opens a capture session on API 28 and up through a SessionConfiguration, which takes the
 * config's executor and state callback directly, so no dispatcher wrapper or handler is involved.
 * The outputs come from the API 24 conversion.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

/**
 * From API 28 the platform takes the executor itself, so no handler is needed.
 */
class CameraDeviceImplApi28 implements CameraDeviceCompat.CompatImpl {
    private final CameraDevice cameraDevice;

    CameraDeviceImplApi28(CameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    @Override
    public void apply(CaptureRequestConfig config) throws CameraAccessExceptionCompat {
        // A regular session, not a high-speed one; an access failure below is rethrown as the
        // compat exception.
        SessionConfiguration sessionConfiguration = new SessionConfiguration(SessionConfiguration.SESSION_REGULAR,
                CameraDeviceImplApi24.outputConfigurations(config), config.getExecutor(), config.getStateCallback());
        try {
            cameraDevice.createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
