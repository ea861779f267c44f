/*
 * Empty interface declaring no methods, usable as a type tag.
 */
package com.huawei.educenter;

public interface FeatureMarker {
}
