package com.huawei.educenter;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeFilter;

/**
 * Callback for validation.
 */
public interface ValidationCallback extends SerializeFilter {

    /**
     * Validation callback.
     *
     * @param context validation context.
     * @param value   value to be validated
     * @param name    name belonging to the value
     * @return validation result
     */
    boolean validate(JSONSerializer context, Object value, String name);

}
