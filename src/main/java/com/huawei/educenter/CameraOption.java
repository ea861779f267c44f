/*
 * Abstract accessors for one camera session output: the surface it targets, its size and its image
 * format constant.
 */
package com.huawei.educenter;

import android.util.Size;
import android.view.Surface;

/**
 * One output of a camera session: the surface it draws into, its size and its image format.
 */
abstract class CameraOption {
    public abstract Surface getSurface();

    public abstract Size getSize();

    public abstract int getImageFormat();
}
