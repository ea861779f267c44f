/*
 * Describes one image load as an immutable-style value object. A Builder collects the target view,
 * sizing, caching, animation, placeholder, error resource, listener and Glide transformations.
 * build passes the builder to the constructor, which copies each value once. The getters only read
 * those values and change no state.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageRequest {
    private ImageView imageView;                // view来展示
    private ImageLoadCallback loadCallback;     // 异步结果回调
    private Transformation[] transformations; // 处理链
    private boolean cacheEnabled;               // 是否要缓存
    private boolean animated;                   // 是否要动画
    /**
     * Whether loading runs asynchronously; the Builder defaults this to true.
     */
    private boolean async;
    /**
     * Whether the result may be cached; the Builder defaults this to true, unlike cacheEnabled,
     * which starts false.
     */
    private boolean cacheable;
    private PicType callback;//异步结果回调
    private int loadWidth;                      // 加载图片的宽
    private int loadHeight;                     // 加载图片的高
    private Drawable placeholder;               // 图片加载过程中显示的占位
    /**
     * Glide request listener carried with the request and returned by getDecoder.
     */
    private RequestListener decoder;
    private int errorResId;                     // 图片加载过程中显示的错误占位

    /**
     * Primitive values and references are copied here, but the transformations array is the same
     * object the builder holds, which is why its getter hands out a clone.
     */
    public ImageRequest(Builder builder) {
        this.imageView = builder.imageView;
        this.transformations = builder.transformations;
        this.loadCallback = builder.loadCallback;
        this.cacheEnabled = builder.cacheEnabled;
        this.loadWidth = builder.loadWidth;
        this.loadHeight = builder.loadHeight;
        this.animated = builder.animated;
        this.decoder = builder.decoder;
        this.placeholder = builder.placeholder;
        this.async = builder.async;
        this.callback = builder.callback;
        this.errorResId = builder.errorResId;
        this.cacheable = builder.cacheable;
    }

    public int getLoadHeight() {
        return loadHeight;
    }

    public ImageLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public PicType getCallback() {
        return callback;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public RequestListener getDecoder() {
        return decoder;
    }

    public Transformation[] getTransformations() {
        // Returns a copy, so callers cannot alter the stored chain, and returns an empty array
        // instead of null when none was set, so callers can iterate without a null check.
        return this.transformations != null ? this.transformations.clone() : new Transformation[0];
    }

    public int getLoadWidth() {
        return loadWidth;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isAsync() {
        return async;
    }

    public static final class Builder {
        private ImageView imageView;
        private ImageLoadCallback loadCallback;
        private Transformation[] transformations;
        private boolean cacheEnabled;
        private boolean animated;
        private int loadWidth;
        private int loadHeight;
        private RequestListener decoder;
        private Drawable placeholder;
        /**
         * Unset fields keep Java defaults of false, 0 or null, except async and cacheable, which
         * start true.
         */
        private boolean async = true;
        private int errorResId;
        private boolean cacheable = true;
        private PicType callback;

        public Builder() {
        }

        /**
         * Each call creates a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setErrorResId(int resId) {
            this.errorResId = resId;
            return this;
        }
    }

}
