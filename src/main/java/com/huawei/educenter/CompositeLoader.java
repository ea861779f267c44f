package com.huawei.educenter;

/**
 * Marker interface that adds no methods to ModelLoader.
 */
public interface CompositeLoader extends com.bumptech.glide.load.model.ModelLoader {
}
