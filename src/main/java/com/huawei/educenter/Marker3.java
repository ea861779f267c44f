/*
 * Declares an interface with no members, so implementing it adds no behaviour.
 */
package com.huawei.educenter;

public interface Marker3 {
}
