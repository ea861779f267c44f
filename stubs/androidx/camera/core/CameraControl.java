// Stand-in for CameraX's CameraControl (androidx.camera.core), which no registry serves.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * CameraX's also has enableTorch, setLinearZoom and more.
 */
public interface CameraControl {
    /**
     * The ratio is clamped to the camera's zoom range.
     */
    ListenableFuture<Void> setZoomRatio(float ratio);
}
