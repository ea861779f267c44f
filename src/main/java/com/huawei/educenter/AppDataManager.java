package com.huawei.educenter;

/**
 * The app's data and state cache, registered with ServiceLookup.
 */
public interface AppDataManager extends CallbackMarker {
}
