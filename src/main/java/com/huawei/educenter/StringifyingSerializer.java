package com.huawei.educenter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes any non-null object as the result of a {@link Object#toString()} call.
 */
public class StringifyingSerializer implements qr1 {
    public static final StringifyingSerializer INSTANCE = new StringifyingSerializer();

    /**
     * fieldName, fieldType and features are ignored, so only the value's toString() decides what
     * is written.
     */
    @Override
    public void b(i71 js, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        th2 writer = js.k;
        // A null object is written as null
        if (object == null) {
            writer.f0();
        } else {
            writer.i0(object.toString());
        }
    }
}
