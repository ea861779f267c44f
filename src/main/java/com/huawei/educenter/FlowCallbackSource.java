package com.huawei.educenter;

/**
 * Source that answers a request carrying a ComponentContext by passing a Result2 of T to the given
 * callback.
 */
interface FlowCallbackSource<T> {
    void request(ComponentContext componentContext, ResultCallback<Result2<T>> callback);
}
