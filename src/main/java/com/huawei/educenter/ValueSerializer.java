package com.huawei.educenter;

import java.io.IOException;
import java.lang.reflect.Type;

public class ValueSerializer implements ObjectWriter {
    public static ValueSerializer instance = new ValueSerializer();

    @Override
    public void write(SerializationContext context, Object value, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeOutput out = context.out;
        if (value == null) {
            out.writeNull();
        } else {
            out.write(((SerializableValue) value).toJsonString());
        }
    }
}
