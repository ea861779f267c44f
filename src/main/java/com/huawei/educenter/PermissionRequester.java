/*
 * Supplies a request code and a callback for permission request results.
 */
package com.huawei.educenter;

public interface PermissionRequester {

    int getRequestCode();

    void onRequestPermissionsResult(int reqPermType, String[] registerPerms, int[] registerFlags);
}
