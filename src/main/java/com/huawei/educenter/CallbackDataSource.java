package com.huawei.educenter;

public final class CallbackDataSource extends ScheduledTask {
    final Action<EmptyResult> callback;
    public CallbackDataSource(String userAgent, boolean contentTypeRequired, Action<EmptyResult> callback) {
        super(userAgent, contentTypeRequired);
        this.callback = callback;
    }

    @Override
    public long runOnce() {
        callback.invoke();
        return -1L;
    }
}
