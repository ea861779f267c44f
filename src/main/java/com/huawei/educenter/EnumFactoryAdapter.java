/*
 * Fastjson deserializer that builds values through a static factory method. It parses the JSON
 * value as the type of the method's first parameter, passes it to the method and returns the
 * result. Reflection failures come back as JSONException.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumFactoryAdapter implements ObjectDeserializer {
    private final Method factoryMethod;
    private final Class parameterType;

    public EnumFactoryAdapter(Method method) {
        this.factoryMethod = method;
        // The method must have at least one parameter, or this throws
        // ArrayIndexOutOfBoundsException.
        this.parameterType = method.getParameterTypes()[0];
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        Object value = parser.parseObject(this.parameterType);
        try {
            // Invoked with a null target, so the factory must be static. Any exception it throws
            // is wrapped in the InvocationTargetException below.
            return (T) this.factoryMethod.invoke(null, value);
        } catch (IllegalAccessException e) {
            throw new JSONException("parse enum error", e);
        } catch (InvocationTargetException e) {
            throw new JSONException("parse enum error", e);
        }
    }
}
