/*
 * Builds a Glide request for a URL against the nearest Activity, or against the application
 * context when none wraps the caller's context. Glide's argument and state errors are logged
 * instead of thrown.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 安全请求生成器。
 */
public class GlideUtils2 {
    /**
     * Unwraps ContextWrapper base contexts until an Activity appears; a chain that ends in a
     * non-wrapper, such as an application context, yields null.
     */
    public static Activity getActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
    /**
     * 获取加载指定地址图片的请求构建器。
     *
     * @param context 环境。
     * @param url 下载URL
     * @param useCache 为true时应用缓存选项
     * @return 请求构建器；出错时返回出错前已创建的构建器，可能为null
     */
    public static com.bumptech.glide.RequestBuilder getBitmapRequest(
            @NonNull Context context, String url, boolean useCache) {
        // Falls back to the application context when no Activity wraps the given context.
        context = getActivity(context);
        if (context == null) {
            context = AppContextHolder2.getInstance().getContext();
        }
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = null;
        try {
            requestBuilder = com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            GlideRequestOptions requestOptions = new GlideRequestOptions();

            if (useCache) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            requestBuilder = requestBuilder.apply(requestOptions);
        } catch (IllegalArgumentException e) {
            ImageLog.LOG.log("SecureRequestBuilders",
                    "getBitmapBuilder Glide IllegalArgumentException, " + e.toString());
        } catch (IllegalStateException ee) {
            ImageLog.LOG.log("SecureRequestBuilders",
                    "getBitmapBuilder Glide IllegalStateException, " + ee.toString());
        }
        // Null if Glide.with, load or the first strategy call threw; a failure inside apply
        // returns the builder as it was before apply.
        return requestBuilder;
    }
}
