/*
 * Binds the back camera's preview to a PreviewView once the camera provider is available, and
 * reports the resulting Camera or a failure to the callback. run blocks in get until the provider
 * future completes, so it should run only after the provider is ready. It clears earlier bindings,
 * binds a new Preview to the context's lifecycle, and keeps the provider it obtained. release sets
 * the flag that makes a later run return early, and unbinds through whatever provider run stored.
 */
package com.huawei.educenter;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Runs once the camera provider is ready: binds the back camera's preview to the preview view for
 * the lifetime of the context (an activity), and tells the callback whether that worked.
 */
public class CameraInitializer implements Runnable {
    private static final String TAG = "CameraInitializer";

    public interface InitCallback {
        void onInitFailed();

        void onInitSucceeded(Camera camera);
    }

    private final Context context;

    private final PreviewView previewView;

    private final ListenableFuture<ProcessCameraProvider> providerFuture;

    private final InitCallback callback;

    private ProcessCameraProvider cameraProvider;

    private boolean released;

    public CameraInitializer(Context context, PreviewView previewView,
            ListenableFuture<ProcessCameraProvider> providerFuture, InitCallback callback) {
        this.context = context;
        this.previewView = previewView;
        this.providerFuture = providerFuture;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Released before the provider was ready: nothing is bound.
        if (released) {
            return;
        }
        // Only a LifecycleOwner can own the binding, so a plain context fails at once without
        // touching the provider.
        if (!(context instanceof LifecycleOwner)) {
            AppLog.warn2(TAG, "context is not a LifecycleOwner");
            callback.onInitFailed();
            return;
        }
        Camera camera;
        try {
            cameraProvider = providerFuture.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            // Unbinding first drops use cases bound by earlier runs, so the back camera is free
            // for this preview.
            cameraProvider.unbindAll();
            camera = cameraProvider.bindToLifecycle((LifecycleOwner) context, CameraSelector.DEFAULT_BACK_CAMERA, preview);
        } catch (ExecutionException | IllegalArgumentException | IllegalStateException e) {
            AppLog.warn2(TAG, "bind camera failed: " + e.getClass().getSimpleName());
            callback.onInitFailed();
            return;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the calling thread still sees that it was
            // interrupted.
            Thread.currentThread().interrupt();
            callback.onInitFailed();
            return;
        }
        callback.onInitSucceeded(camera);
    }

    /**
     * Closes the camera.
     */
    public void release() {
        // The flag is set before unbinding, so a run that starts afterwards returns early. If run
        // never fetched the provider, there is nothing to unbind.
        released = true;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }
}
