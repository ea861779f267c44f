/*
 * Passes the camera device and handler to the base class unchanged and adds no behaviour of its
 * own; create only calls the constructor.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;

/**
 * API 23 adds reprocessable sessions; a config without an input surface is created as on the
 * base level.
 */
class CameraDeviceImplApi23 extends CameraDeviceImplBase {
    CameraDeviceImplApi23(CameraDevice cameraDevice, Handler handler) {
        super(cameraDevice, handler);
    }

    static CameraDeviceImplApi23 create(CameraDevice cameraDevice, Handler handler) {
        return new CameraDeviceImplApi23(cameraDevice, handler);
    }
}
