// Stand-in for CameraX's Preview use case (androidx.camera.core), which no registry serves: the
// bound camera hands its picture to the surface provider set here.
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private SurfaceProvider surfaceProvider;

    private Bitmap frame;

    private Preview() {
    }

    public synchronized void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        deliver();
    }

    /**
     * Called by the camera provider: the camera's picture while bound, null when unbound.
     */
    public synchronized void onFrame(Bitmap frame) {
        this.frame = frame;
        // Each frame makes a new request here; CameraX requests a surface per binding, not per
        // frame.
        deliver();
    }

    private void deliver() {
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(new SurfaceRequest(frame));
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
