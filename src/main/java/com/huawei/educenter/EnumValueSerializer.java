/*
 * fastjson serializer for enums. With no member it writes the enum through the writer's enum
 * output. Otherwise it reads a field, or calls a no-argument method, on the enum and serializes
 * whatever that returns.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumValueSerializer implements ObjectSerializer {
    public static final EnumValueSerializer INSTANCE = new EnumValueSerializer();
    /**
     * Null for INSTANCE; any Member that is not a Field is cast to Method.
     */
    private final Member member;

    public EnumValueSerializer() {
        this.member = null;
    }

    public EnumValueSerializer(Member member) {
        this.member = member;
    }

    @Override
    public void write(JSONSerializer jsonSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        Object value;
        Member member = this.member;
        if (member == null) {
            jsonSerializer.out.writeEnum((Enum) obj);
            return;
        }
        try {
            if (member instanceof Field) {
                value = ((Field) member).get(obj);
            } else {
                value = ((Method) member).invoke(obj, new Object[0]);
            }
        } catch (Exception e) {
            throw new JSONException("getEnumValue error", e);
        }
        // The extracted value goes back through the serializer, so its own type decides how it is
        // written.
        jsonSerializer.write(value);
    }
}
