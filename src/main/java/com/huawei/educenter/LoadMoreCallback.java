/*
 * Reports the end of a page load as a success or as an exception.
 */
package com.huawei.educenter;

/** Result of loading the next page of a list. */
public interface LoadMoreCallback {
    void onSuccess();

    void onFailure(Exception exception);
}
