/*
 * Callback that receives one key and its value per onEntry call.
 */
package com.huawei.educenter;

public interface KeyValueCallback {
    void onEntry(String key, Object value);
}
