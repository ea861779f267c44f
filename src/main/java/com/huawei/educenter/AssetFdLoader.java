/*
 * Supplies AssetResourceLoader with AssetFileDescriptor handling: openResource opens the named
 * asset through AssetManager.openFd, close releases that descriptor, and getResourceType reports
 * the class so the base can type its results.
 */
package com.huawei.educenter;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFdLoader extends AssetResourceLoader<AssetFileDescriptor> {
    public AssetFdLoader(AssetManager assetManager, String assetName) {
        super(assetManager, assetName);
    }

    @Override
    public Class<AssetFileDescriptor> getResourceType() {
        return AssetFileDescriptor.class;
    }

    @Override
    protected void close(AssetFileDescriptor resource) throws IOException {
        resource.close();
    }

    @Override
    protected AssetFileDescriptor openResource(AssetManager assetManager, String assetName) throws IOException {
        // Any IOException from openFd, such as for a missing asset, passes straight to the caller.
        return assetManager.openFd(assetName);
    }
}
