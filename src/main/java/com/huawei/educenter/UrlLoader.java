/*
 * Lets Glide load java.net.URL models by wrapping each URL in a GlideUrl and passing it to
 * whatever GlideUrl-to-InputStream loader the factory obtains from the registry.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.Options;
import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements ModelLoader<URL, InputStream> {

    /**
     * UrlLoaderFactory处理创建模型加载器
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        /**
         * Builds on whatever loader the multi-factory provides for GlideUrl to InputStream.
         */
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        /**
         * The factory holds no resources, so teardown has nothing to release.
         */
        @Override
        public void teardown() {

        }
    }

    /**
     * Loader obtained for GlideUrl models; it does all of the actual fetching.
     */
    private final ModelLoader<GlideUrl, InputStream> delegate;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> loader) {
        this.delegate = loader;
    }

    /**
     * Accepts every URL. Loading wraps the URL in GlideUrl and hands it to the delegate.
     */
    @Override
    public boolean handles(URL url) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(URL model, int cacheWidth, int cacheHeight, Options options) {
        // Size and options are passed through unchanged; only the model type changes.
        return this.delegate.buildLoadData(new GlideUrl(model), cacheWidth, cacheHeight, options);
    }
}
