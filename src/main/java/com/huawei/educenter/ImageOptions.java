/*
 * Mutable bean of settings for one image load: the source uri, target width and height, circle
 * shape, picture type, Glide request options, a load callback, a Glide request listener,
 * animation, transformations and a cache flag. Callers fill it through the setters and a loader
 * reads it back through the getters. Of all the fields, only the transformation array is copied on
 * the way in and again on the way out.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;

public class ImageOptions {
    /**
     * 图片uri
     */
    private String uri;

    /**
     * 宽度
     */
    private int width = -1;

    /**
     * 高度
     */
    private int height = -1;

    private boolean circle;

    /**
     * 类型
     */
    private PicType imageType = PicType.PIC_TYPE_IMG;

    private GlideRequestOptions callback;

    private ImageLoadCallback listener;

    /**
     * Defaults to a GlideImageLoadListener, so getLoader is non-null unless setLoader(null)
     * is called.
     */
    private RequestListener loader = new GlideImageLoadListener();

    private boolean animated;

    /**
     * 图片的变换方式
     */
    private Transformation[] transforms;

    /**
     * 图片是否缓存
     */
    private boolean cacheEnabled = true;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    /**
     * No range check is made here; the field stays at -1 until it is set.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCircle() {
        return circle;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public PicType getImageType() {
        return imageType;
    }

    public void setImageType(PicType imageType) {
        this.imageType = imageType;
    }

    public GlideRequestOptions getCallback() {
        return callback;
    }

    public void setCallback(GlideRequestOptions callback) {
        this.callback = callback;
    }

    public RequestListener getLoader() {
        return loader;
    }

    public void setLoader(RequestListener loader) {
        this.loader = loader;
    }

    public ImageLoadCallback getListener() {
        return listener;
    }

    public void setListener(ImageLoadCallback listener) {
        this.listener = listener;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * 获取图片的变换方式
     */
    public Transformation[] getTransforms() {
        // Returns a copy, so callers cannot change the stored array, and an empty array rather
        // than null when nothing was set.
        if (transforms != null) {
            return transforms.clone();
        } else {
            return new Transformation[]{};
        }
    }

    /**
     * 图片的变换方式,可以不传或传多个。
     */
    public void setTransforms(Transformation... transforms) {
        // Stores a copy of the varargs array. A call with no arguments stores an empty array, and
        // only an explicit null array clears the field.
        if (transforms != null)
            this.transforms = transforms.clone();
        else
            this.transforms = null;
    }
}
