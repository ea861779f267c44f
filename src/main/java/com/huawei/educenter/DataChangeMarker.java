package com.huawei.educenter;

/**
 * Marks what changed in a card's data.
 */
public interface DataChangeMarker {
}
