/*
 * Holds the app id and package name copied from a request header, and can report whether both are
 * present.
 */
package com.huawei.educenter;

import android.text.TextUtils;

public class ClientIdentity {

    public String appId;
    public String packageName;

    public ClientIdentity(RequestHeader requestHeader) {
        this.appId = requestHeader.appId;
        this.packageName = requestHeader.packageName;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * True only when both fields are non-null and non-empty, as judged by TextUtils.isEmpty.
     */
    public boolean hasRequiredFields() {
        return !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(packageName));
    }

    @Override
    public String toString() {
        return "ClientIdentity{" +
            "appID='" + appId + '\'' +
            ", packageName='" + packageName + '\'' +
            '}';
    }
}
