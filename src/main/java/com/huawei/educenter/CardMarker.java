/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.huawei.educenter;

public interface CardMarker {
}
