// Stand-in for CameraX's SurfaceRequest (androidx.camera.core), which no registry serves. The
// stand-in camera has no Surface to fill: the request carries the frame itself.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

public final class SurfaceRequest {
    private final Bitmap frame;

    public SurfaceRequest(Bitmap frame) {
        this.frame = frame;
    }

    public Size getResolution() {
        // A null frame gives 0x0; CameraX reports the requested size.
        return frame == null ? new Size(0, 0) : new Size(frame.getWidth(), frame.getHeight());
    }

    /**
     * The picture the camera sees; null once the camera is unbound.
     */
    public Bitmap getFrame() {
        return frame;
    }
}
