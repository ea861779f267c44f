package com.huawei.educenter;

import java.io.InputStream;

/**
 * http请求绑定
 *
 */
public class HttpGlideUrlLoader implements ModelLoader<UrlModel, InputStream> {
    /**
     * Read from the LoadOptions passed to buildLoadData; when no value is set there, the default
     * of 2500 milliseconds is used.
     */
    public static final Option<Integer> TIMEOUT_MS =
            Option.of("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    private final ModelCache<UrlModel, UrlModel> modelCache;

    public HttpGlideUrlLoader(ModelCache<UrlModel, UrlModel> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(UrlModel model) {
        // Every UrlModel is accepted, so this loader never declines a model.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(UrlModel model, int width, int height, LoadOptions options) {
        UrlModel url = model;
        // Without a cache, the incoming model is used as is.
        if (modelCache != null) {
            // Width and height are fixed at 0, so one entry is kept per model whatever the
            // requested size. Repeated equal models resolve to the first stored instance.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        int timeout = options.get(TIMEOUT_MS);
        return new ModelLoader.LoadData<InputStream>(url, new HttpFetcher(url, timeout));
    }

    public static class HttpGlideUrlLoaderFactory implements ModelLoaderFactory<UrlModel, InputStream> {
        /**
         * One cache, with a capacity argument of 500, is shared by every loader this factory
         * builds.
         */
        private final ModelCache<UrlModel, UrlModel> cache = new ModelCache<>(500L);

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader<UrlModel, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new HttpGlideUrlLoader(cache);
        }
    }

}
