/*
 * Exposes an ImageView's image matrix as an animatable Property: get copies the view's current
 * matrix into one reused instance, and set passes the value straight to the view.
 */
package com.huawei.educenter;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {
    /**
     * Shared by every get call, so a returned matrix is overwritten by the next read; callers that
     * need to keep it must copy it.
     */
    private final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public Matrix get(ImageView object) {
        this.matrix.set(object.getImageMatrix());
        return this.matrix;
    }

    @Override
    public void set(ImageView object, Matrix value) {
        object.setImageMatrix(value);
    }
}
