/*
 * Drives a CameraX preview and grabs frames from it as bitmaps. Callers configure it through the
 * chained setters, call start, and later call capture. start checks the preview view, then
 * initCamera checks the context and hands a CameraInitializer to the provider future, which runs
 * it on the main thread once the future completes. Its success callback stores the Camera and sets
 * cameraReady, which capture and resetZoom depend on, and both early failures go through
 * notifyError. release frees the initializer and drops the preview view, after which capture
 * reports onLoadFailed.
 */
package com.huawei.educenter;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

public class CameraCaptureHelper {
    private static final String TAG = "bn";
    private PreviewView previewView;
    /**
     * Set only by the initializer callbacks; capture refuses to run until the success callback
     * flips it to true.
     */
    private boolean cameraReady = false;
    private long initStartTime;
    private Camera camera;
    private Context context;
    private BitmapCallback actionListener;
    private CameraInitializer cameraController;

    private void initCamera() {
        if (context == null) {
            notifyError();
            return;
        }
        // Start time for the init cost that the success callback logs.
        initStartTime = System.currentTimeMillis();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context.getApplicationContext());

        cameraController = new CameraInitializer(context, previewView, cameraProviderFuture, new CameraInitializer.InitCallback() {
            @Override
            public void onInitFailed() {
                cameraReady = false;
                notifyError();
            }

            @Override
            public void onInitSucceeded(Camera camera) {
                AppLog.info2(TAG, "initCameraSuccess, cost " + (System.currentTimeMillis() - initStartTime));
                cameraReady = true;
                CameraCaptureHelper.this.camera = camera;
                if (actionListener != null) {
                    actionListener.onLoadStarted();
                }
            }
        });

        // The initializer runs as a Runnable on the main executor only after the provider future
        // completes, so readiness arrives later through the callbacks, never before start returns.
        cameraProviderFuture.addListener(cameraController, ContextCompat.getMainExecutor(context));
    }

    private void notifyError() {
        AppLog.info2(TAG, "notifyError");
        if (actionListener == null) {
            return;
        }
        // Failures here are reported through onLoadFinished, while capture reports its failures
        // through onLoadFailed.
        actionListener.onLoadFinished();
    }

    public boolean isCameraReady() {
        return cameraReady;
    }

    public void resetZoom() {
        String logContent;
        if (camera == null) {
            logContent = "mCamera is empty";
        } else {
            CameraControl cameraControl = camera.getCameraControl();
            ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
            if (zoomState == null) {
                logContent = "zoomState is empty";
            } else {
                // The target is the minimum ratio plus 2.0, capped at the maximum: with min 1.0
                // and max 10.0 it is 3.0, and with min 1.0 and max 2.0 it is 2.0.
                cameraControl.setZoomRatio(Math.min(zoomState.getMinZoomRatio() + 2.0f, zoomState.getMaxZoomRatio()));
                logContent = "reset zoomRatio";
            }
        }
        AppLog.debug2(TAG, logContent);
    }

    public void release() {
        if (cameraController != null) {
            cameraController.release();
        }
        this.previewView = null;
    }

    public CameraCaptureHelper setActionListener(BitmapCallback actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public CameraCaptureHelper setContext(Context context) {
        this.context = context;
        return this;
    }

    public CameraCaptureHelper setPreviewView(PreviewView previewView) {
        this.previewView = previewView;
        return this;
    }

    public void start() {
        if (previewView == null) {
            notifyError();
            return;
        }

        initCamera();
    }

    /**
     * Checks run in order: listener, readiness, preview view, bitmap. Without a listener nothing
     * is reported; otherwise each failed check calls onLoadFailed, and only a non-null bitmap
     * reaches onBitmapReady.
     */
    public void capture() {
        if (actionListener == null) {
            AppLog.debug2(TAG, "actionListener is null");
            return;
        }
        if (!cameraReady) {
            AppLog.debug2(TAG, "Camera isn't initialized");
            actionListener.onLoadFailed();
            return;
        }

        if (previewView == null) {
            AppLog.debug2(TAG, "previewView is null");
            actionListener.onLoadFailed();
            return;
        }

        if (previewView.getBitmap() == null) {
            AppLog.debug2(TAG, "previewViewBitmap is null");
            actionListener.onLoadFailed();
            return;
        }
        actionListener.onBitmapReady(previewView.getBitmap());
    }
}
