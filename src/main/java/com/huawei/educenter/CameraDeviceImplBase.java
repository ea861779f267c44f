/*
 * Opens a capture session from the config's plain list of surfaces. The platform delivers session
 * events on the given handler's thread, and SessionCallbackDispatcher forwards each one to the
 * config's callback on the config's executor. CameraAccessException is always converted to the
 * compat type, so callers catch a single exception type.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/**
 * Creates capture sessions from a list of surfaces; session events arrive on the handler and are
 * passed on through the config's executor.
 */
class CameraDeviceImplBase implements CameraDeviceCompat.CompatImpl {
    final CameraDevice cameraDevice;

    /**
     * The platform calls the dispatcher on this handler's thread; the dispatcher only moves each
     * event on to the executor, so no app code runs on it directly.
     */
    final Handler handler;

    CameraDeviceImplBase(CameraDevice cameraDevice, Handler handler) {
        this.cameraDevice = cameraDevice;
        this.handler = handler;
    }

    static CameraDeviceImplBase create(CameraDevice cameraDevice, Handler handler) {
        return new CameraDeviceImplBase(cameraDevice, handler);
    }

    @Override
    public void apply(CaptureRequestConfig config) throws CameraAccessExceptionCompat {
        try {
            cameraDevice.createCaptureSession(config.getOutputSurfaces(), dispatcher(config), handler);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    /**
     * A new wrapper is made for each session it is passed to, pairing the config's executor with
     * the config's callback.
     */
    static CameraCaptureSession.StateCallback dispatcher(CaptureRequestConfig config) {
        return new SessionCallbackDispatcher(config.getExecutor(), config.getStateCallback());
    }

    /**
     * Runs each session callback on the executor instead of the camera's thread.
     */
    static final class SessionCallbackDispatcher extends CameraCaptureSession.StateCallback {
        private final Executor executor;

        private final CameraCaptureSession.StateCallback callback;

        SessionCallbackDispatcher(Executor executor, CameraCaptureSession.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        /**
         * Each override posts its event as a separate task, so the order callbacks run in depends
         * on the executor: a serial executor keeps the platform's order, but a thread pool may
         * not.
         */
        @Override
        public void onConfigured(CameraCaptureSession session) {
            executor.execute(() -> callback.onConfigured(session));
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            executor.execute(() -> callback.onConfigureFailed(session));
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            executor.execute(() -> callback.onReady(session));
        }

        @Override
        public void onActive(CameraCaptureSession session) {
            executor.execute(() -> callback.onActive(session));
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            executor.execute(() -> callback.onClosed(session));
        }
    }
}
