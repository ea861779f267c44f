package com.huawei.educenter;

import androidx.camera.core.x;

import java.util.List;

/**
 * Contract only; implementations supply a future per capture mode.
 */
public interface CaptureOperations {

    ListenableFuture<x> getFuture(int captureMode);

    List<Integer> getSupportedIndices();
}
