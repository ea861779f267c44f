// Stand-in for CameraX's ImageProxy (androidx.camera.core), which no registry serves: an image
// from the camera, plane by plane.
package androidx.camera.core;

import java.nio.ByteBuffer;

/**
 * Unlike CameraX's, not AutoCloseable; no close or getFormat.
 */
public interface ImageProxy {
    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        ByteBuffer getBuffer();
    }

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();
}
