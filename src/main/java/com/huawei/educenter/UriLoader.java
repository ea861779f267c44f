package com.huawei.educenter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper for loading data for http and https {@link Uri}s.
 *
 * @param <Data> The type of data retrieved for a given Uri.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Only http and https are accepted. The match is case-sensitive, and a Uri without a scheme is
     * not handled.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    "http", "https")));
    private final ModelLoader<GlideUrl, Data> dataFetcher;

    public UriLoader(ModelLoader<GlideUrl, Data> dataFetcher) {
        this.dataFetcher = dataFetcher;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The Uri is passed on as its string form. The GlideUrl loader does the actual fetch.
        GlideUrl glideUrl = new GlideUrl(model.toString());
        return dataFetcher.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream}s from http and https {@link Uri}s.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The GlideUrl-to-InputStream loader is taken from the registry when build is
            // called.
            return new UriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
