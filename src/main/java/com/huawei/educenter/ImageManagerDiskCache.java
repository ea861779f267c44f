/*
 * Supplies Glide with a disk cache under the app's cache directory, in a named subfolder that
 * defaults to image_manager_disk_cache. The constructor passes one directory getter to the
 * DiskLruCacheFactory base and keeps a second one of its own. build uses its own getter, creates
 * the folder if needed, and hands it with the size limit to ImageDiskCache.obtain.
 */
package com.huawei.educenter;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.DiskCache;
import android.content.Context;

import java.io.File;

public class ImageManagerDiskCache extends DiskLruCacheFactory {
    private DiskLruCacheFactory.CacheDirectoryGetter cacheDirFactory;
    private final int maxSize;

    private static class DiskCacheDirFactory implements DiskLruCacheFactory.CacheDirectoryGetter {

        private final File cacheDir;
        private final String subDirName;

        public DiskCacheDirFactory(Context context, String subDirName) {
            this.cacheDir = context.getCacheDir();
            this.subDirName = subDirName;
        }

        @Override
        public File getCacheDirectory() {
            if (cacheDir == null) {
                return null;
            }
            // A null subfolder name makes the cache use the app cache directory itself.
            if (subDirName != null) {
                return new File(cacheDir, subDirName);
            }
            return cacheDir;
        }

    }

    public ImageManagerDiskCache(Context context, int diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    public ImageManagerDiskCache(Context context, String diskCacheName, int diskCacheSize) {
        super(new DiskCacheDirFactory(context, diskCacheName), diskCacheSize);
        cacheDirFactory = new DiskCacheDirFactory(context, diskCacheName);
        this.maxSize = diskCacheSize;
    }

    @Override
    public DiskCache build() {
        File cacheDir = cacheDirFactory.getCacheDirectory();
        // A null return from build means no disk cache is created.
        if (cacheDir == null) {
            return null;
        }
        // mkdirs also returns false when the folder already exists, so the build fails only if the
        // path is then missing or is not a directory.
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        return ImageDiskCache.obtain(cacheDir, maxSize);
    }

}
