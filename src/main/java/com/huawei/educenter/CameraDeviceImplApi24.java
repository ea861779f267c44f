/*
 * Opens a capture session on API 24 and up by wrapping each output surface of the request config
 * in an OutputConfiguration and passing the list to the device. Session events go through the
 * dispatcher onto the config's executor, and access failures are rethrown as the compat exception.
 * The static conversion is shared with the API 28 variant.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * From API 24 the session is created from output configurations.
 */
class CameraDeviceImplApi24 extends CameraDeviceImplApi23 {
    CameraDeviceImplApi24(CameraDevice cameraDevice, Handler handler) {
        super(cameraDevice, handler);
    }

    static CameraDeviceImplApi24 create(CameraDevice cameraDevice, Handler handler) {
        return new CameraDeviceImplApi24(cameraDevice, handler);
    }

    /**
     * Makes one OutputConfiguration per surface, in the config's order; an empty surface list
     * gives an empty list.
     */
    static List<OutputConfiguration> outputConfigurations(CaptureRequestConfig config) {
        List<OutputConfiguration> outputs = new ArrayList<>();
        for (Surface surface : config.getOutputSurfaces()) {
            outputs.add(new OutputConfiguration(surface));
        }
        return outputs;
    }

    @Override
    public void apply(CaptureRequestConfig config) throws CameraAccessExceptionCompat {
        try {
            cameraDevice.createCaptureSessionByOutputConfigurations(outputConfigurations(config), dispatcher(config), handler);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
