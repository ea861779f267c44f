/*
 * Callback whose onLoaded receives a string together with an ImageRequest.
 */
package com.huawei.educenter;

public interface ResultListener {
    void onLoaded(String str, ImageRequest imageRequest);
}
