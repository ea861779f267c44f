package com.huawei.educenter;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Writes any non-null object as the result of a {@link Object#toString()} call.
 */
public class StringifyingSerializer implements ObjectSerializer {
    public static final StringifyingSerializer INSTANCE = new StringifyingSerializer();

    /**
     * fieldName, fieldType and features are ignored, so only the value's toString() decides what
     * is written.
     */
    @Override
    public void write(JSONSerializer js, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter writer = js.out;
        // A null object is written as null
        if (object == null) {
            writer.writeNull();
        } else {
            writer.writeString(object.toString());
        }
    }
}
