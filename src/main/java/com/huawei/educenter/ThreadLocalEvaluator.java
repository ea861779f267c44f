/*
 * Base for fastjson serialize filters whose process step runs while the caller's JSONSerializer
 * and separator char are held in thread-locals for the current thread.
 */
package com.huawei.educenter;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeFilter;

public abstract class ThreadLocalEvaluator implements SerializeFilter {
    private static final ThreadLocal<JSONSerializer> contextHolder = new ThreadLocal<>();
    private static final ThreadLocal<Character> charHolder = new ThreadLocal<>();
    private static final Character separator = ',';

    public abstract void process(Object value);

    // Binds the context and separator to the current thread while processing, then restores the previous context.
    final char evaluate(JSONSerializer serializationContext, Object value, char comma) {
        JSONSerializer previousContext = contextHolder.get();
        contextHolder.set(serializationContext);
        charHolder.set(comma);
        process(value);
        char resultComma = charHolder.get().charValue();
        // Putting the earlier serializer back lets evaluate calls nest on one thread; the
        // separator slot is left holding this call's value.
        contextHolder.set(previousContext);
        return resultComma;
    }
}
