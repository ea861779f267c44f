/*
 * Declares checks deciding whether a request, a package name, or a calling uid with its package is
 * allowed.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

public interface CallerChecker {
    boolean checkRequest(BaseRequestBean baseRequestBean);

    boolean isAllowedPackage(String packageName);

    boolean isAllowedUidPackage(int callingUid, String packageName);
}
