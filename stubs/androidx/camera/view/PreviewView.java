// Stand-in for CameraX's PreviewView (androidx.camera.view), which no registry serves: shows the
// picture of the bound camera, and getBitmap() returns a copy of it.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final ImageView imageView;

    private volatile Bitmap frame;

    private final Preview.SurfaceProvider surfaceProvider = request -> {
        frame = request.getFrame();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showFrame();
        } else {
            new Handler(Looper.getMainLooper()).post(this::showFrame);
        }
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showFrame() {
        imageView.setImageBitmap(frame);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /**
     * A copy the caller owns (it may recycle it), or null while no camera is bound.
     */
    public Bitmap getBitmap() {
        Bitmap current = frame;
        return current == null ? null : current.copy(Bitmap.Config.ARGB_8888, false);
    }
}
