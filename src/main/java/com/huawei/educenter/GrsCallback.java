/*
 * The result of an asynchronous server URL lookup: either success once the URLs are applied, or a
 * failure code.
 */
package com.huawei.educenter;

/**
 * Told when an asynchronous server URL lookup has been applied, or why it failed.
 */
public interface GrsCallback {
    void onSuccess();

    /**
     * @param code 1001 when the lookup answered no URLs, else the GRS SDK's failure code
     */
    void onFailure(int code);
}
