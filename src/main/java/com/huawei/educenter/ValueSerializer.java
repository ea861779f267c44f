/*
 * fastjson serializer that writes a null value as JSON null and any other value as the text of its
 * own toJSONString. Non-null values must implement JSONAware, or the cast throws
 * ClassCastException. One shared static instance serves every call.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class ValueSerializer implements ObjectSerializer {
    public static ValueSerializer instance = new ValueSerializer();

    @Override
    public void write(JSONSerializer context, Object value, Object fieldName, Type fieldType, int features) throws IOException {
        SerializeWriter out = context.out;
        if (value == null) {
            out.writeNull();
        } else {
            out.write(((JSONAware) value).toJSONString());
        }
    }
}
