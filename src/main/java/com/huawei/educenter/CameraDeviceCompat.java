/*
 * Wraps a camera device in a version-specific implementation picked once at construction and
 * forwards each capture-request config to it. Devices on API 28 and up get an implementation built
 * without the handler, while older levels pass the handler into each factory. The nested
 * dispatcher re-posts camera state callbacks onto an executor instead of running them on the
 * calling thread.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public final class CameraDeviceCompat {
    /**
     * Fixed for the lifetime of this object; apply always delegates here.
     */
    private final CompatImpl impl;

    interface CompatImpl {
        void apply(CaptureRequestConfig captureRequestConfig) throws CameraAccessExceptionCompat;
    }

    /**
     * Each override hands the event to the executor, so the wrapped callback runs on whatever
     * thread the executor chooses, in the order the executor runs the tasks.
     */
    static final class CallbackDispatcher extends CameraDevice.StateCallback {
        final CameraDevice.StateCallback callback;

        private final Executor executor;

        CallbackDispatcher(Executor executor, CameraDevice.StateCallback stateCallback) {
            this.executor = executor;
            this.callback = stateCallback;
        }

        private void dispatchClosed(CameraDevice cameraDevice) {
            this.callback.onClosed(cameraDevice);
        }

        private void dispatchDisconnected(CameraDevice cameraDevice) {
            this.callback.onDisconnected(cameraDevice);
        }

        private void dispatchError(CameraDevice cameraDevice, int i) {
            this.callback.onError(cameraDevice, i);
        }

        private void dispatchOpened(CameraDevice cameraDevice) {
            this.callback.onOpened(cameraDevice);
        }

        @Override
        public void onClosed(CameraDevice cameraDevice) {
            this.executor.execute(() -> dispatchClosed(cameraDevice));
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            this.executor.execute(() -> dispatchDisconnected(cameraDevice));
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
            this.executor.execute(() -> dispatchError(cameraDevice, i));
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            this.executor.execute(() -> dispatchOpened(cameraDevice));
        }
    }

    /**
     * Checked from newest to oldest, so a device on API 30 takes the first branch and anything
     * below M falls through to the base implementation.
     */
    private CameraDeviceCompat(CameraDevice cameraDevice, Handler handler) {
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.P) {
            this.impl = new CameraDeviceImplApi28(cameraDevice);
        } else if (i >= Build.VERSION_CODES.N) {
            this.impl = CameraDeviceImplApi24.create(cameraDevice, handler);
        } else if (i >= Build.VERSION_CODES.M) {
            this.impl = CameraDeviceImplApi23.create(cameraDevice, handler);
        } else {
            this.impl = CameraDeviceImplBase.create(cameraDevice, handler);
        }
    }

    public static CameraDeviceCompat create(CameraDevice cameraDevice, Handler handler) {
        return new CameraDeviceCompat(cameraDevice, handler);
    }

    public void apply(CaptureRequestConfig captureRequestConfig) throws CameraAccessExceptionCompat {
        this.impl.apply(captureRequestConfig);
    }
}
