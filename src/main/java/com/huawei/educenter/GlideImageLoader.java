/*
 * Loads images into views with Glide and logs any failed load with its URL. init prepares Glide on
 * a background thread. loadImage skips empty URLs, then builds a request that caches all data on
 * disk, keeps the memory cache on, decodes as RGB_565 and shows the given placeholder; it applies
 * an explicit size only when one is supplied. loadDrawable and loadIntoView pass straight through
 * to the base class.
 */
package com.huawei.educenter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.huawei.hmf.tasks.Task;

public class GlideImageLoader extends GlideImageLoaderBase {

    /**
     * Logging-only listener: both callbacks return false, so Glide still does its default
     * handling, such as setting the resource or error drawable on the target.
     */
    private static class GlideLoadListener implements RequestListener<Drawable> {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> imageTarget,
                boolean isFirstResource) {
            String str;
            StringBuilder sb = new StringBuilder("Failed to load image, url: ");
            // Only string models appear in the message; any other model type is logged as an empty
            // URL.
            if (model instanceof String) {
                str = (String) model;
            } else {
                str = "";
            }
            sb.append(str);
            sb.append(". ");
            sb.append(e);
            AppLog.warn2("GlideLoadListener", sb.toString());
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> imageTarget,
                DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    public static void init(final Context context) {
        // Glide is initialised off the calling thread
        ThreadManager.BACKGROUND.execute(() -> GlideImageLoader.initGlide(context));
    }

    private static void initGlide(Context context) {
        try {
            // Calling Glide.with builds the Glide singleton on first use. The
            // IllegalStateException is only logged at debug level, and later loads call Glide.with
            // again themselves.
            com.bumptech.glide.Glide.with(context);
        } catch (IllegalStateException e) {
            AppLog.debug2("GlideImageLoaderImpl",
                    "You cannot call Glide.get() in registerComponents(), use the provided Glide instance instead");
        }
    }

    @Override
    public Task<Drawable> loadDrawable(Context context, ImageLoadParams loadParams) {
        return super.loadDrawable(context, loadParams);
    }

    @Override
    public void loadImage(ImageView imageView, ImageLoadParams loadParams) {
        // No request is started, so the view keeps whatever it already shows.
        if (TextUtils.isEmpty(loadParams.getUrl())) {
            AppLog.warn2("GlideImageLoaderImpl", "Empty image url for ImageView.");
            return;
        }
        try {
            String str;
            // getSize is read as a pair, with index 0 as width and index 1 as height. For example,
            // {120, 90} makes Glide decode for a 120x90 target instead of the view's measured
            // size.
            if (loadParams.getSize() != null) {
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide
                        .with(imageView).load(loadParams.getUrl()).override(loadParams.getSize()[0],
                                loadParams.getSize()[1])).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .listener(new GlideLoadListener())
                        .apply(new GlideRequestOptions()
                                .format(DecodeFormat.PREFER_RGB_565).placeholder(loadParams.getPlaceholder()))
                        .into(imageView);
                str = "getSize != null";
            } else {
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView)
                        .load(loadParams.getUrl()).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .listener(new GlideLoadListener())
                        .apply(new GlideRequestOptions()
                                .format(DecodeFormat.PREFER_RGB_565).placeholder(loadParams.getPlaceholder()))
                        .into(imageView);
                str = "getSize == null";
            }
            AppLog.info2("GlideImageLoaderImpl", str);
        } catch (Exception e) {
            AppLog.warn2("GlideImageLoaderImpl", "Exception when loading image. " + e);
        }
    }

    @Override
    public void loadIntoView(View view, ImageLoadParams loadParams) {
        super.loadIntoView(view, loadParams);
    }
}
