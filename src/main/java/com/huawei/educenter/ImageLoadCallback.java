package com.huawei.educenter;

/**
 * Callback an image request or its options carry for the result of a load that runs
 * asynchronously; the requests only hold and hand it back.
 */
public interface ImageLoadCallback {
}
