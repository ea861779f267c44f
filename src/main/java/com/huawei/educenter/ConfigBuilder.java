/*
 * Collects settings for a CardContextImpl and builds it with the given Android context; spec
 * starts as ConfigSpec.DEFAULT and, of the fields, only the input stream has a setter here.
 */
package com.huawei.educenter;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigBuilder {

    private final Map<String, String> params = new HashMap<>();

    private final List<ParamInfo> interceptors = new ArrayList<>();

    private ConfigSpec spec = ConfigSpec.DEFAULT;

    private String name;

    private InputStream inputStream;

    public CardContext2 build(Context context) {
        // Each build passes the same params map and interceptor list objects.
        return new CardContextImpl(context, name, spec, inputStream, params, interceptors, null);
    }

    public ConfigBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }
}
