/*
 * Adapts the platform CameraManager to an executor-based interface. Availability callbacks are
 * wrapped in executor-dispatching surrogates, and camera opens wrap the state callback in a
 * CallbackDispatcher. CameraAccessException is rethrown as CameraAccessExceptionCompat. One
 * CallbackHolder, reached through compatCallbacks, supplies the Handler for every platform call.
 * It also keeps the map from each caller callback to its surrogate, so unregistering finds the
 * same object that was registered. create is the factory that builds that holder.
 */
package com.huawei.educenter;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

@RequiresApi(21)
class Camera2ManagerCompatImpl implements CameraManagerHelper.ManagerImpl {
    /**
     * Typed as Object, but every method casts it to CallbackHolder, so the constructor must be
     * given one or the first call fails with ClassCastException.
     */
    final Object compatCallbacks;

    final CameraManager cameraManager;

    static final class CallbackHolder {
        /**
         * Keyed by the caller's callback and guarded by synchronizing on the map itself, so
         * register and unregister from different threads see one consistent entry per callback.
         */
        final Map<CameraManager.AvailabilityCallback, CameraManagerHelper.ExecutorAvailabilityCallback> callbackMap = new HashMap<>();
        /**
         * May be null, since create accepts a nullable Handler; it is passed unchanged to the
         * platform register and open calls.
         */
        final Handler handler;

        CallbackHolder(Handler handler) {
            this.handler = handler;
        }
    }

    Camera2ManagerCompatImpl(Context context, Object compatCallbacks) {
        // "camera" is the value of Context.CAMERA_SERVICE.
        cameraManager = (CameraManager) context.getSystemService("camera");
        this.compatCallbacks = compatCallbacks;
    }

    @NonNull
    static Camera2ManagerCompatImpl create(@NonNull Context context, @Nullable Handler handler) {
        return new Camera2ManagerCompatImpl(context, new CallbackHolder(handler));
    }

    @Override
    public void registerAvailabilityCallback(@NonNull Executor executor, @NonNull CameraManager.AvailabilityCallback callback) {
        if (executor == null) throw new IllegalArgumentException("executor was null");
        CameraManagerHelper.ExecutorAvailabilityCallback surrogate = null;
        CallbackHolder holder = (CallbackHolder) compatCallbacks;
        if (callback != null) {
            synchronized (holder.callbackMap) {
                surrogate = holder.callbackMap.get(callback);
                // A second registration of the same callback reuses the first surrogate, so the
                // executor from the first call keeps being used.
                if (surrogate == null) {
                    surrogate = new CameraManagerHelper.ExecutorAvailabilityCallback(executor, callback);
                    holder.callbackMap.put(callback, surrogate);
                }
            }
        }
        // Called outside the lock, so the platform call never runs while the map is held.
        cameraManager.registerAvailabilityCallback(surrogate, holder.handler);
    }

    @Override
    public void unregisterAvailabilityCallback(@NonNull CameraManager.AvailabilityCallback callback) {
        CameraManagerHelper.ExecutorAvailabilityCallback surrogate = null;
        if (callback != null) {
            CallbackHolder holder = (CallbackHolder) compatCallbacks;
            synchronized (holder.callbackMap) {
                // Removing the entry means a later register with the same callback builds a fresh
                // surrogate with the new executor.
                surrogate = holder.callbackMap.remove(callback);
            }
        }
        if (surrogate != null) {
            surrogate.disable();
        }
        cameraManager.unregisterAvailabilityCallback(surrogate);
    }

    @Override
    @NonNull
    @RequiresPermission("android.permission.CAMERA")
    public CameraCharacteristics getCameraCharacteristics(@NonNull String cameraId) throws CameraAccessExceptionCompat {
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    @RequiresPermission("android.permission.CAMERA")
    public void openCamera(@NonNull String cameraId, @NonNull Executor executor, @NonNull CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        Preconditions.checkNotNull(executor);
        Preconditions.checkNotNull(callback);
        // The dispatcher carries the caller's executor, while the platform still delivers its own
        // calls on the holder's handler.
        CameraDeviceCompat.CallbackDispatcher dispatcherCallback = new CameraDeviceCompat.CallbackDispatcher(executor, callback);
        CallbackHolder holder = (CallbackHolder) compatCallbacks;
        try {
            cameraManager.openCamera(cameraId, dispatcherCallback, holder.handler);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    @NonNull
    @RequiresPermission("android.permission.CAMERA")
    public String[] getCameraIdList() throws CameraAccessExceptionCompat {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
