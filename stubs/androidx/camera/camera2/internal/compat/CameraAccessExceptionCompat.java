// Stand-in for CameraX's CameraAccessExceptionCompat (androidx.camera.camera2.internal.compat),
// which no registry serves: the platform CameraAccessException as one checked type.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraAccessException;

/**
 * Unlike CameraX's, this stub has no public constructors and no toCameraAccessException.
 */
public class CameraAccessExceptionCompat extends Exception {
    private final int reason;

    private CameraAccessExceptionCompat(CameraAccessException cause) {
        super(cause.getMessage(), cause);
        this.reason = cause.getReason();
    }

    public static CameraAccessExceptionCompat toCameraAccessExceptionCompat(CameraAccessException e) {
        return new CameraAccessExceptionCompat(e);
    }

    /**
     * One of CameraAccessException's reasons, e.g. CAMERA_DISABLED.
     */
    public final int getReason() {
        return reason;
    }
}
