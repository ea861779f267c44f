package com.huawei.educenter;

/**
 * Decides whether a request, a package name, or a uid and package pair may call in.
 */
public interface CallerChecker {
    boolean checkRequest(CallerRequest baseRequestBean);

    boolean isAllowedPackage(String packageName);

    boolean isAllowedUidPackage(int callingUid, String packageName);
}
