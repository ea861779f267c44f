/*
 * Copies the params into its own insertion-ordered map. Keys the copy lacks are then looked up in
 * the parse context's data.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Params laid over the data in scope of a layout: a key that the params lack is looked up in the
 * data.
 */
public class ContextualJsonMap extends MapJsonObject {
    private final com.huawei.flexiblelayout.data.FLParseContext context;

    public ContextualJsonMap(MutableJsonMap params, com.huawei.flexiblelayout.data.FLParseContext context) {
        super(new LinkedHashMap<>());
        for (String key : params.keys()) {
            put(key, params.get(key));
        }
        this.context = context;
    }

    @Override
    public Object get(String key) {
        Object value = super.get(key);
        // Any null from the own map falls through to the data lookup.
        return value != null ? value : ExpressionParser.member(context.getData(), key);
    }
}
