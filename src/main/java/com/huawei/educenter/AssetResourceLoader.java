/*
 * Adapts Glide's AssetPathFetcher by routing its data-class and load hooks to two abstract
 * methods, so a subclass only names its resource type and opens the asset.
 */
package com.huawei.educenter;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;

/**
 * Loads one asset through Glide's asset fetcher; subclasses say how to open, type and close it.
 */
public abstract class AssetResourceLoader<T> extends AssetPathFetcher<T> {
    public AssetResourceLoader(AssetManager assetManager, String assetName) {
        super(assetManager, assetName);
    }

    public abstract Class<T> getResourceType();

    protected abstract T openResource(AssetManager assetManager, String assetName) throws IOException;

    @Override
    public Class<T> getDataClass() {
        return getResourceType();
    }

    @Override
    protected T loadResource(AssetManager assetManager, String path) throws IOException {
        // The path here is the asset name given to the constructor.
        return openResource(assetManager, path);
    }
}
