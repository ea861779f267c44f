// Stand-in for CameraX's UseCase (androidx.camera.core), which no registry serves: something a
// camera is bound for, such as a Preview.
package androidx.camera.core;

/**
 * EventCallback is empty here; CameraX's declares onAttach and onDetach.
 */
public abstract class UseCase {
    /**
     * Told when the use case is bound to a camera and when it is unbound (the stand-in camera
     * tells nobody).
     */
    public interface EventCallback {
    }
}
