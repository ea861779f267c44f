package com.huawei.educenter;

/** The JSON parser as seen by a ValueDeserializer. */
public interface ObjectParser {
    /** Parses the next JSON object into target, a value of the field fieldName, and returns target. */
    Object parseInto(Object target, Object fieldName);
}
