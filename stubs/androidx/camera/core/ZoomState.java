// Stand-in for CameraX's ZoomState (androidx.camera.core), which no registry serves.
package androidx.camera.core;

/**
 * Lacks CameraX's getLinearZoom.
 */
public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();
}
