package com.huawei.educenter;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * Storage looked up per Key; Factory creates instances, loadFile passes files to a
 * FileCallback.
 */
public interface CacheStorage {

    public interface Factory {
        CacheStorage create();
    }

    public interface FileCallback {
        boolean accept(File file);
    }

    void loadFile(Key charsets, FileCallback fileCallback);

    File getFile(Key charsets);
}
