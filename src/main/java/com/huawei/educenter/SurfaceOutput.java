package com.huawei.educenter;

import android.util.Size;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Interface of camera outputs.
 */
public interface SurfaceOutput {

    /**
     * Configures the output with the given surface.
     *
     * @param surface surface to render.
     * @param imageFormat format value of the surface.
     */
    void configureSurface(Surface surface, int imageFormat);

    /**
     * Prepares this output and returns a {@link ListenableFuture} which will be complete
     * when it is ready.
     *
     * @return a {@link ListenableFuture} which will be complete when the output is ready.
     */
    ListenableFuture<Void> prepareAsync();

    /**
     * Sets the preview size.
     *
     * @param previewSize size for the surface.
     */
    void setPreviewSize(Size previewSize);

    /**
     * Closes this output.
     */
    void close();

    /**
     * Sets {@link CaptureOperations} to this output.
     *
     * @param callback callback to pass capture result back to the preview.
     */
    void setCallback(CaptureOperations callback);
}
