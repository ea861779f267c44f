/*
 * Answers every request at once with a completed task holding the fixed value and a null second
 * field; the context is not used.
 */
package com.huawei.educenter;

class ConstantResultSource<T> implements FlowCallbackSource<T> {
    private final T value;

    ConstantResultSource(T value) {
        this.value = value;
    }

    @Override
    public void request(ComponentContext context, ResultCallback<Result2<T>> callback) {
        callback.onResult(new Result2<T>(com.huawei.hmf.tasks.Tasks.<T>fromResult(value), null));
    }
}
