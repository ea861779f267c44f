/*
 * Callback contract for attaching to an ImageView, detaching from it, and drawing an overlay on
 * its canvas.
 */
package com.huawei.educenter;

import android.graphics.Canvas;
import android.widget.ImageView;

public interface ImageOverlayCallback {
    void onAttach(ImageView imageView);

    void onDetach(ImageView imageView);

    void drawOverlay(ImageView target, Canvas canvas, int[] imageArray, int[] otherArray);
}
