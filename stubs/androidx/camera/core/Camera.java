// Stand-in for CameraX's Camera (androidx.camera.core), which no registry serves: a bound camera.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
