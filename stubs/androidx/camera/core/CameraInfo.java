// Stand-in for CameraX's CameraInfo (androidx.camera.core), which no registry serves.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

/**
 * CameraX's also has getTorchState and more.
 */
public interface CameraInfo {
    LiveData<ZoomState> getZoomState();
}
