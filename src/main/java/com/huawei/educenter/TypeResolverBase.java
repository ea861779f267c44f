/*
 * fastjson parse-process hook that returns the Type to use for a named field of the object being
 * parsed.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.parser.deserializer.ParseProcess;

import java.lang.reflect.Type;

public interface TypeResolverBase extends ParseProcess {
    Type resolveType(Object instance, String fieldName);

}
