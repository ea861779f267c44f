package com.huawei.educenter;

import java.lang.reflect.Type;

/** Reads one value of a type from the JSON parser. */
public interface ValueDeserializer {
    /** The kind of JSON token the value starts with. */
    int getTokenKind();

    <T> T deserialize(ObjectParser parser, Type type, Object fieldName);
}
