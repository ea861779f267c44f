package com.huawei.educenter;

import java.io.File;

/**
 * Storage looked up per Charsets; Factory creates instances, loadFile passes files to a
 * FileCallback.
 */
public interface CacheStorage {

    public interface Factory {
        CacheStorage create();
    }

    public interface FileCallback {
        boolean accept(File file);
    }

    void loadFile(Charsets charsets, FileCallback fileCallback);

    File getFile(Charsets charsets);
}
