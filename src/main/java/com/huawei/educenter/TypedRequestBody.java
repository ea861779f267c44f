/*
 * An immutable holder: the body is fixed at construction and only read back.
 */
package com.huawei.educenter;

/** A request body that holds its content as a value of type T. */
public class TypedRequestBody<T> {
    private final T body;

    public TypedRequestBody(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
