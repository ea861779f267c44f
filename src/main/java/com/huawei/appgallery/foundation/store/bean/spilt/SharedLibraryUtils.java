/*
 * Builds a comma-joined list of the device's shared library names, each passed through
 * LibraryNameFormatter. The result is computed once and kept in a static field, so later calls
 * return it without reading the Context again.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;
import android.content.pm.SharedLibraryInfo;
import android.os.Build;

import com.huawei.educenter.LibraryNameFormatter;
import com.huawei.educenter.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享库信息工具类.
 *
 */
class SharedLibraryUtils {

    /**
     * This is null until the first call to getLibraryNames. After that it holds the joined names,
     * which can be an empty join result.
     */
    private static String libraryNames;

    /**
     * 获取所有共享库的名称列表.
     *
     * @param context 上下文语境
     * @return 共享库的名称列表，用','分割
     */
    static String getLibraryNames(Context context) {
        // Only the first call collects the names. Later calls return the cached string, whatever
        // Context they are given.
        if (libraryNames == null) {
            List<String> list = collectSharedLibraries(context);
            libraryNames = StringUtils.join(list, ",");
        }
        return libraryNames;
    }

    /**
     * 获取所有共享库的名称列表 sdk >= 26.
     *
     * @param context 上下文语境
     * @return 共享库的名称列表
     */
    private static List<String> collectSharedLibraries(Context context) {
        List<String> list = new ArrayList<String>();
        // Below API 26 (O) the list stays empty, and that empty result is cached for the life of
        // the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (SharedLibraryInfo sharedLibraryInfo : context.getPackageManager().getSharedLibraries(1024)) {
                // Libraries without a name are skipped.
                if (sharedLibraryInfo.getName() != null) {
                    list.add(LibraryNameFormatter.format(sharedLibraryInfo.getName()));
                }
            }
        }
        return list;
    }
}
