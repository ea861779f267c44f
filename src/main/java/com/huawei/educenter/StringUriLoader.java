package com.huawei.educenter;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Glide model loader that accepts any string, turns it into a Uri and hands it to a Uri loader of
 * the same data type. Strings that start with '/' or have no scheme become file Uris, and all
 * others keep their parsed Uri. Each of the three nested factories builds it for one data type
 * (ParcelFileDescriptor, InputStream or AssetFileDescriptor) by asking the registry for the
 * matching Uri loader.
 */
public class StringUriLoader<Data> implements ModelLoader<String, Data> {
    private final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> modelLoader) {
        this.uriLoader = modelLoader;
    }

    @Override // com.huawei.educenter.ModelLoader
    public ModelLoader.LoadData<Data> buildLoadData(String str, int i, int i2, Options loadOptions) {
        Uri parseUri = parseUri(str);
        // Rejection happens here rather than in handles: an empty string, or a Uri the delegate
        // declines, yields null, which tells Glide this loader cannot load the model.
        if (parseUri == null || !this.uriLoader.handles(parseUri)) {
            return null;
        }
        return this.uriLoader.buildLoadData(parseUri, i, i2, loadOptions);
    }

    @Override // com.huawei.educenter.ModelLoader
    public boolean handles(String str) {
        // Accepts every string, even empty ones; buildLoadData makes the real decision.
        return true;
    }

    private static Uri parseUri(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Paths starting with '/' skip parsing and always become file Uris. A string with a
        // scheme, such as content:, keeps its parsed form, while "img/a.png" has no scheme and
        // becomes a file Uri for its absolute path.
        if (str.charAt(0) != '/') {
            Uri parse = Uri.parse(str);
            if (parse.getScheme() != null) {
                return parse;
            }
        }
        return toFileUri(str);
    }

    private static Uri toFileUri(String str) {
        return Uri.fromFile(new File(str));
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override // com.huawei.educenter.ModelLoaderFactory
        public void teardown() {
        }

        @Override // com.huawei.educenter.ModelLoaderFactory
        public ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory modelLoaderRegistry) {
            // The registry is asked for the matching Uri loader on each build; teardown has
            // nothing to release.
            return new StringUriLoader(modelLoaderRegistry.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static class InputStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override // com.huawei.educenter.ModelLoaderFactory
        public void teardown() {
        }

        @Override // com.huawei.educenter.ModelLoaderFactory
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory modelLoaderRegistry) {
            return new StringUriLoader(modelLoaderRegistry.build(Uri.class, InputStream.class));
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override // com.huawei.educenter.ModelLoaderFactory
        public void teardown() {
        }

        @Override // com.huawei.educenter.ModelLoaderFactory
        public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory modelLoaderRegistry) {
            return new StringUriLoader(modelLoaderRegistry.build(Uri.class, AssetFileDescriptor.class));
        }
    }
}
