/*
 * Declares no methods, so implementing it only tags a type with this interface.
 */
package com.huawei.educenter;

public interface MarkerInterface {
}
