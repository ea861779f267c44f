/*
 * Glide model loader that turns any GlideUrl into load data read by HttpUrlFetcher, with a
 * per-request timeout taken from the load options. All loaders built by one nested factory share
 * one ModelCache sized 500, so equal URLs resolve to a single cached GlideUrl instance before
 * fetching.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import java.io.InputStream;

/**
 * http请求绑定
 *
 */
public class HttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Read from the Options passed to buildLoadData; when no value is set there, the default
     * of 2500 milliseconds is used.
     */
    public static final Option<Integer> TIMEOUT_MS =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * May be null, in which case buildLoadData uses the incoming model unchanged.
     */
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpGlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted, so this loader never declines a model.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0, so the lookup depends on the URL alone and not on
            // the requested size; on a miss the model itself is stored, so later equal URLs get
            // this first instance.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // Unboxes the option value; the Option's own default applies when the caller set nothing.
        int timeout = options.get(TIMEOUT_MS);
        // The resolved url serves as the cache key of the load data and as the fetcher's source.
        return new ModelLoader.LoadData<InputStream>(url, new HttpUrlFetcher(url, timeout));
    }

    public static class HttpGlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once per factory, so every loader returned by build shares this cache.
         */
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500L);

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(cache);
        }
    }

}
