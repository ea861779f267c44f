/*
 * Adds an emptiness check and object lookup by index to JsonArrayLike.
 */
package com.huawei.educenter;

/**
 * Read-only view over a JSON array; optMap gives the object at an index, or null.
 */
public interface JsonArrayReadable extends JsonArrayLike {
    boolean isEmpty();

    JsonMapView optMap(int index);
}
