/*
 * Adapts fastjson's three-argument deserialze callback onto an abstract five-argument deserialize,
 * so a subclass implements only the wider form.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public abstract class AbstractTypedParser implements ObjectDeserializer {
    public abstract <T> T deserialize(DefaultJSONParser deserializationContext, Type type, Object obj, String str, int i);

    @Override
    public <T> T deserialze(DefaultJSONParser deserializationContext, Type type, Object obj) {
        // On this path the two extra arguments always arrive as null and 0.
        return deserialize(deserializationContext, type, obj, null, 0);
    }
}
