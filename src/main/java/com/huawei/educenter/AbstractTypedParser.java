package com.huawei.educenter;

import java.lang.reflect.Type;

public abstract class AbstractTypedParser implements TypedDeserializer {
    public abstract <T> T deserialize(DeserializationContext deserializationContext, Type type, Object obj, String str, int i);

    @Override
    public <T> T parse(DeserializationContext deserializationContext, Type type, Object obj) {
        // Fills the two extra parameters with null and 0.
        return deserialize(deserializationContext, type, obj, null, 0);
    }
}
