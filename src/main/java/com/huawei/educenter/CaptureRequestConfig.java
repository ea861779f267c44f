/*
 * An immutable holder of the inputs for opening a capture session, read by every CameraDevice
 * variant: the output surfaces, the executor that session events run on, and the callback that
 * receives them. The list is stored as passed rather than copied, so later changes to it show
 * through.
 */
package com.huawei.educenter;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * What a capture session is created with: its output surfaces, and the callback that hears about
 * the session, run on the executor.
 */
public final class CaptureRequestConfig {
    private final List<Surface> outputSurfaces;

    private final Executor executor;

    private final CameraCaptureSession.StateCallback stateCallback;

    public CaptureRequestConfig(List<Surface> outputSurfaces, Executor executor,
            CameraCaptureSession.StateCallback stateCallback) {
        this.outputSurfaces = outputSurfaces;
        this.executor = executor;
        this.stateCallback = stateCallback;
    }

    public List<Surface> getOutputSurfaces() {
        return outputSurfaces;
    }

    public Executor getExecutor() {
        return executor;
    }

    public CameraCaptureSession.StateCallback getStateCallback() {
        return stateCallback;
    }
}
