package com.huawei.educenter;

/**
 * to handle the pair of key and value
 */
public interface ValuePairCallback {
    /**
     * Receives one key and its value per call.
     */
    void onValuePair(String key, String value);
}
