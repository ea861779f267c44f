// Stand-in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle), which no registry
// serves. The device's camera sees the picture in the image file named by the system property
// educenter.camera.image; without a readable file there is no camera and binding fails.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    public static final String IMAGE_PROPERTY = "educenter.camera.image";

    private static final float MIN_ZOOM = 1.0f;

    /**
     * The zoom range is fixed at 1 to 4 here, whereas CameraX reads the range from the camera
     * itself.
     */
    private static final float MAX_ZOOM = 4.0f;

    private static ProcessCameraProvider instance;

    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /**
     * The context is ignored and the future is already complete, unlike CameraX, which initialises
     * itself from the context asynchronously.
     */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return Futures.immediateFuture(instance);
    }

    /**
     * Opens the camera for the use cases until the owner is destroyed.
     *
     * @throws IllegalArgumentException when the device has no camera (no readable image file)
     */
    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        String path = System.getProperty(IMAGE_PROPERTY);
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        // The selector is ignored here, whereas CameraX uses it to choose among the device's
        // cameras.
        for (UseCase useCase : useCases) {
            boundUseCases.add(useCase);
            if (useCase instanceof Preview) {
                ((Preview) useCase).onFrame(picture);
            }
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbind(useCases);
            }
        });
        return new DeviceCamera();
    }

    public synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (boundUseCases.remove(useCase) && useCase instanceof Preview) {
                ((Preview) useCase).onFrame(null);
            }
        }
    }

    public synchronized void unbindAll() {
        unbind(boundUseCases.toArray(new UseCase[0]));
    }

    private static final class Zoom implements ZoomState {
        private final float ratio;

        Zoom(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            return MAX_ZOOM;
        }

        @Override
        public float getMinZoomRatio() {
            return MIN_ZOOM;
        }
    }

    private static final class DeviceCamera implements Camera, CameraControl, CameraInfo {
        private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new Zoom(MIN_ZOOM));

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoomState;
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // A ratio outside the range is clamped and the future succeeds, whereas CameraX fails
            // the future with IllegalArgumentException.
            zoomState.postValue(new Zoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, ratio))));
            return Futures.immediateFuture(null);
        }
    }
}
