package com.huawei.educenter;

/**
 * A callback interface that ServiceLookup hands out, with a @DefaultImpl until the app registers
 * its own.
 */
public interface BaseParam extends CallbackMarker {
}
