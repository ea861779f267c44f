/*
 * Builds Glide's disk LRU cache inside a folder under the app's cache directory, named
 * "image_manager_disk_cache" unless another name is given, limited to maxSize bytes. build
 * resolves the folder through the private provider, creates it if needed, and returns null when
 * the cache directory is unavailable or the folder cannot be used as a directory.
 */
package com.huawei.educenter;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

public class ImageDiskCache2 extends DiskLruCacheFactory {
    private final int maxSize;
    private CacheDirectoryGetter cacheDirProvider;

    public ImageDiskCache2(Context context, int maxSize) {
        this(context, "image_manager_disk_cache", maxSize);
    }

    public ImageDiskCache2(Context context, String folderName, int maxSize) {
        // The superclass receives its own provider. This class keeps a second one because its
        // overriding build resolves the directory itself.
        super(new CacheDirProvider(context, folderName), maxSize);
        this.cacheDirProvider = new CacheDirProvider(context, folderName);
        this.maxSize = maxSize;
    }

    @Override
    public DiskCache build() {
        File dir = cacheDirProvider.getCacheDirectory();
        if (dir == null) {
            return null;
        }
        // mkdirs returns false when the folder already exists, so the second check accepts an
        // existing directory. A plain file at that path makes build return null.
        if (dir.mkdirs() || (dir.exists() && dir.isDirectory()))  {
            return DiskLruCacheWrapper.create(dir, maxSize);
        }
        return null;
    }
    private static class CacheDirProvider implements CacheDirectoryGetter {
        private final File dir;
        private final String name;
        /**
         * Reads the cache directory once, when the provider is constructed.
         */
        public CacheDirProvider(Context context, String name) {
            this.dir = context.getCacheDir();
            this.name = name;
        }

        @Override
        public File getCacheDirectory() {
            if (this.dir == null) {
                return null;
            }
            // A null name uses the cache directory itself rather than a subfolder.
            return this.name != null ? new File(this.dir, this.name) : this.dir;
        }
    }
}
