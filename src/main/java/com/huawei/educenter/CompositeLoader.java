package com.huawei.educenter;

/**
 * Marker interface that adds no methods to ModelLoaderBase.
 */
public interface CompositeLoader extends ModelLoaderBase {
}
