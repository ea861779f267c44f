/*
 * Empty marker interface with no methods, so implementing it adds no behaviour by itself.
 */
package com.huawei.educenter;

public interface CallbackMarker {

}
