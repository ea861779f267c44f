/*
 * Compares two objects by serializing both with Gson and testing the JSON strings for equality.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 对比工具类
 */
public class DataDiffUtils {
    /**
     * 判断传入的数据是否相等
     *
     * @param oldData 源数据
     * @param newData 数据
     * @return 判断结果
     */
    public static boolean isDataEqual(Object oldData, Object newData) {
        // Two nulls count as equal without any serialization.
        if (oldData == null && newData == null) {
            return true;
        }
        try {
            Gson gsonContext = new Gson();
            String oldJson = gsonContext.toJson(oldData);
            String newJson = gsonContext.toJson(newData);
            return TextUtils.equals(oldJson, newJson);
        } catch (Exception e) {
            // A serialization failure is logged, and control falls through to return false.
            AppLog.debug2("DataDiffUtil", "isDataEqual error: " + e);
        }
        return false;
    }
}
