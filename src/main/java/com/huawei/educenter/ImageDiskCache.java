/*
 * Extends Glide's DiskLruCacheWrapper to store images in a lazily opened DiskLruCache. On each get
 * that finds a file, and on each put with a usable hash, it records a mapping in ImagePathRegistry
 * from a hash of the key's source string to the cached file path. obtain creates the singleton on
 * its first call, and later calls ignore their arguments. The hash algorithm depends on a manifest
 * metadata flag that is read once and kept in supportFunction. Puts are serialized on the instance
 * monitor and also guarded by a per-key WriteLocker.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.huawei.appgallery.installation.deviceinstallationinfos.api.PackageKit;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片缓存的封装类
 */
public class ImageDiskCache extends DiskLruCacheWrapper {

    private static ImageDiskCache wrapper;

    private File cacheDir;

    private int appVersion;

    private DiskLruCache diskCache;

    private final WriteLocker keyLocker = new WriteLocker();

    private SafeKeyGenerator keyFactory;

    // -1 until read from the manifest metadata
    private int supportFunction = -1;

    public ImageDiskCache(File directory, int appVersion) {
        super(directory, appVersion);
        this.cacheDir = directory;
        this.appVersion = appVersion;
        this.keyFactory = new SafeKeyGenerator();
    }

    /**
     * Synchronized so that concurrent get and put callers open only one DiskLruCache.
     */
    private synchronized DiskLruCache openDiskCache() throws IOException {
        if (diskCache == null) {
            // DiskLruCache.open takes the directory, app version, value count and maximum size, so
            // this opens with version 1, one value per entry, and the stored number as the size
            // limit.
            diskCache = DiskLruCache.open(cacheDir, 1, 1, appVersion);
        }
        return diskCache;
    }

    /**
     * 获取单例
     */
    public static synchronized DiskCache obtain(File directory, int maxSize) {
        if (wrapper == null) {
            wrapper = new ImageDiskCache(directory, maxSize);
        }
        return wrapper;
    }

    /**
     * Hashes the key's sourceKey field with SHA-256 or MD5 and returns it as hex, or "" on failure.
     */
    private String hashKey(Key key) {
        String sourceUrl = "";
        try {
            // Reads the private sourceKey field by reflection; if the key's class lacks it,
            // sourceUrl stays empty and the digest below is taken over the empty string.
            Field field = key.getClass().getDeclaredField("sourceKey");
            field.setAccessible(true);
            sourceUrl = field.get(key).toString();

        } catch (NoSuchFieldException e) {
            ImageCacheLog.LOG.e("CacheWrapper", "Reflection to obtain image url error! icon : " + key);
        } catch (IllegalArgumentException e) {
            ImageCacheLog.LOG.e("CacheWrapper", "Reflection to obtain image url error! icon IllegalArgumentException : " + key);
        } catch (IllegalAccessException e) {
            ImageCacheLog.LOG.e("CacheWrapper", "Reflection to obtain image url error! icon IllegalAccessException : " + key);
        }
        try {
            // A flag value of 1 selects SHA-256; any other value, including the fallback 0,
            // selects MD5.
            MessageDigest digest = MessageDigest.getInstance(getSupportFunction() == 1 ? "SHA-256" : "MD5");
            digest.update(sourceUrl.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();
            return HexUtils.toHex(messageDigest);
        } catch (NoSuchAlgorithmException e3) {
            ImageCacheLog.LOG.e("CacheWrapper", "NoSuchAlgorithmException!");
        } catch (UnsupportedEncodingException e2) {
            ImageCacheLog.LOG.e("CacheWrapper", "UnsupportedEncodingException!");
        }

        // An empty result tells get and put to skip the registry update.
        return "";
    }

    /**
     * Reads higame_support_function from the manifest metadata once and caches it.
     *
     * @return the metadata value, or 0 if the application info is not found
     */
    private int getSupportFunction() {
        // -1 marks the value as not yet read, so after the first call the cached value is returned
        // without querying the package manager.
        if (supportFunction != -1) {
            return supportFunction;
        }
        Context context = AppContextHolder2.getInstance().getContext();
        String packageName = context.getPackageName();
        // GET_META_DATA is needed for info.metaData to be filled.
        ApplicationInfo info = PackageKit.getApplicationInfoSafe(context, packageName, PackageManager.GET_META_DATA);
        if (info != null) {
            supportFunction = info.metaData.getInt("higame_support_function", 0);
        } else {
            supportFunction = 0;
            ImageCacheLog.LOG.d("CacheWrapper", "CustomDiskLruCacheWrapper isLauncherIconShow PackageName not find");
        }
        return supportFunction;
    }

    @Override
    public File get(Key key) {
        // getSafeKey derives the DiskLruCache entry name from the Glide key; the same derivation
        // in put makes both address the same entry.
        String safeKey = keyFactory.getSafeKey(key);
        File result = null;
        try {
            DiskLruCache.Value value = openDiskCache().get(safeKey);
            if (value != null) {
                // Index 0 is used because the cache was opened with one value per entry.
                result = value.getFile(0);
            }
            String hash = hashKey(key);
            if (result != null && !StringUtils.isEmpty(hash)) {
                String filePath = result.getPath();
                // Strips the first "tmp" and the character before it, e.g. /c/abc.0.tmp becomes
                // /c/abc.0, so the registry stores the committed file name.
                if (filePath.endsWith("tmp")) {
                    filePath = SafeString.substring(filePath, 0, filePath.indexOf("tmp") - 1);
                }

                ImagePathRegistry.getInstance().put(hash, filePath);
            }
        } catch (IOException e) {
            ImageCacheLog.LOG.e("CacheWrapper", "Unable to get from disk cache");

        }
        return result;
    }

    @Override
    public void put(Key key, DiskCache.Writer callback) {
        synchronized (this) {
            String safeKey = keyFactory.getSafeKey(key);
            // The per-key lock is released in the outer finally, which also covers the early
            // return when edit yields null and any IOException.
            this.keyLocker.acquire(key);
            try {
                DiskLruCache.Editor editor = openDiskCache().edit(safeKey);
                // DiskLruCache.edit returns null while another edit of the same entry is in
                // progress, so nothing is written in that case.
                if (editor == null) {
                    return;
                }

                try {
                    File file = editor.getFile(0);
                    // Commits only when the writer reports success; otherwise the finally below
                    // aborts the edit.
                    if (callback.write(file)) {
                        editor.commit();
                    }
                    // The path is recorded whether or not the write succeeded.
                    String hash = hashKey(key);
                    if (file != null && !StringUtils.isEmpty(hash)) {
                        String filePath = file.getPath();
                        if (filePath.endsWith("tmp")) {
                            filePath = SafeString.substring(filePath, 0, filePath.indexOf("tmp") - 1);
                        }
                        ImagePathRegistry.getInstance().put(hash, filePath);
                    }
                } finally {
                    // This does nothing after a successful commit; otherwise it discards the
                    // partial entry.
                    editor.abortUnlessCommitted();
                }
            } catch (IOException e) {
                ImageCacheLog.LOG.e("CacheWrapper", "Unable to put to disk cache");
            } finally {
                this.keyLocker.release(key);
            }
        }
    }
}
