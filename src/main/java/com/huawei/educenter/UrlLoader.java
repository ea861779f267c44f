package com.huawei.educenter;

import java.io.InputStream;
import java.net.URL;

public class UrlLoader implements on1<URL, InputStream> {

    /**
     * UrlLoaderFactory处理创建模型加载器
     */
    public static class UrlLoaderFactory implements pn1<URL, InputStream> {
        /**
         * Builds on whatever loader the multi-factory provides for iq0 to InputStream.
         */
        @Override
        public on1<URL, InputStream> c(zo1 multiFactory) {
            return new UrlLoader(multiFactory.d(iq0.class, InputStream.class));
        }

        /**
         * Holds nothing that needs releasing.
         */
        @Override
        public void a() {

        }
    }

    private final on1<iq0, InputStream> delegate;

    public UrlLoader(on1<iq0, InputStream> loader) {
        this.delegate = loader;
    }

    /**
     * Accepts every URL. Loading wraps the URL in iq0 and hands it to the delegate.
     */
    @Override
    public boolean a(URL url) {
        return true;
    }

    @Override
    public on1.a<InputStream> b(URL model, int cacheWidth, int cacheHeight, ft1 options) {
        return this.delegate.b(new iq0(model), cacheWidth, cacheHeight, options);
    }
}
