/*
 * Declares an asynchronous image future chosen by capture mode, and the list of supported indices.
 */
package com.huawei.educenter;

import androidx.camera.core.ImageProxy;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface CaptureOperations {

    ListenableFuture<ImageProxy> getFuture(int captureMode);

    List<Integer> getSupportedIndices();
}
