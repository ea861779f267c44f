/*
 * Deserializes a JSON object into a new ValueStore by creating an instance of the given class
 * through its no-argument constructor and letting the parser fill it.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

public class InstanceDeserializer implements ValueDeserializer {
    public final Class<ValueStore> objectClass;

    public InstanceDeserializer(Class<ValueStore> objectClass) {
        this.objectClass = objectClass;
    }

    @Override
    public int getTokenKind() {
        return 12;
    }

    @Override
    public <T> T deserialize(ObjectParser serializer, Type type, Object fieldName) {
        ValueStore instance;
        try {
            // Any reflection failure, such as a missing or inaccessible no-argument constructor,
            // is turned into a JSONException.
            instance = this.objectClass.newInstance();
        } catch (Exception e) {
            throw new JSONException("craete instance error");
        }
        return (T) serializer.parseInto(instance, fieldName);
    }

}
