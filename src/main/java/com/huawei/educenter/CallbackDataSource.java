/*
 * Adapts a Kotlin no-argument callback to an OkHttp Task: runOnce invokes the callback, then
 * returns -1 so the task is not scheduled again.
 */
package com.huawei.educenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.internal.concurrent.Task;

public final class CallbackDataSource extends Task {
    final Function0<Unit> callback;
    public CallbackDataSource(String userAgent, boolean contentTypeRequired, Function0<Unit> callback) {
        super(userAgent, contentTypeRequired);
        this.callback = callback;
    }

    @Override
    public long runOnce() {
        callback.invoke();
        return -1L;
    }
}
