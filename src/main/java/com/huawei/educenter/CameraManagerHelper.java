/*
 * Wraps CameraManager availability callbacks so that their events reach the app on a chosen
 * executor; ManagerImpl lists the manager operations that take an executor instead of a handler.
 * ExecutorAvailabilityCallback checks its disabled flag before posting an event and again when the
 * posted task runs. The flag sits behind a private lock, so disable may be called from any thread
 * while events are in flight.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/**
 * Camera manager calls that deliver their callbacks on a given executor.
 */
@RequiresApi(21)
final class CameraManagerHelper {
    private CameraManagerHelper() {
    }

    /**
     * Each method takes an executor where the platform would take a handler; failures surface as
     * the compat access exception.
     */
    interface ManagerImpl {
        void registerAvailabilityCallback(@NonNull Executor executor, @NonNull CameraManager.AvailabilityCallback callback);

        void unregisterAvailabilityCallback(@NonNull CameraManager.AvailabilityCallback callback);

        @NonNull
        CameraCharacteristics getCameraCharacteristics(@NonNull String cameraId) throws CameraAccessExceptionCompat;

        void openCamera(@NonNull String cameraId, @NonNull Executor executor, @NonNull CameraDevice.StateCallback callback)
                throws CameraAccessExceptionCompat;

        @NonNull
        String[] getCameraIdList() throws CameraAccessExceptionCompat;
    }

    /**
     * Hands each availability event to the wrapped callback on the executor, until disabled.
     */
    static final class ExecutorAvailabilityCallback extends CameraManager.AvailabilityCallback {
        private final Executor executor;

        private final CameraManager.AvailabilityCallback callback;

        private final Object lock = new Object();

        /**
         * Guarded by lock. It only ever changes from false to true, because nothing clears it.
         */
        private boolean disabled = false;

        ExecutorAvailabilityCallback(@NonNull Executor executor, @NonNull CameraManager.AvailabilityCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        /**
         * Events already queued on the executor are dropped too.
         */
        void disable() {
            synchronized (lock) {
                disabled = true;
            }
        }

        /**
         * Reads the flag under the same lock that disable writes it under, so a disable made on
         * another thread is seen here.
         */
        private boolean isDisabled() {
            synchronized (lock) {
                return disabled;
            }
        }

        /**
         * The outer check only avoids posting a task that the inner check would drop anyway. The
         * two other events follow the same two-check pattern.
         */
        @Override
        public void onCameraAccessPrioritiesChanged() {
            if (!isDisabled()) {
                executor.execute(() -> {
                    if (!isDisabled()) {
                        callback.onCameraAccessPrioritiesChanged();
                    }
                });
            }
        }

        @Override
        public void onCameraAvailable(@NonNull String cameraId) {
            if (!isDisabled()) {
                executor.execute(() -> {
                    if (!isDisabled()) {
                        callback.onCameraAvailable(cameraId);
                    }
                });
            }
        }

        @Override
        public void onCameraUnavailable(@NonNull String cameraId) {
            if (!isDisabled()) {
                executor.execute(() -> {
                    if (!isDisabled()) {
                        callback.onCameraUnavailable(cameraId);
                    }
                });
            }
        }
    }
}
