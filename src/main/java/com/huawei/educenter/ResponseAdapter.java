/*
 * Adds nothing to BaseResponseAdapter and only gives it a package-private name.
 */
package com.huawei.educenter;

class ResponseAdapter extends BaseResponseAdapter {
}
