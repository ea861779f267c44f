/*
 * A read-only card context built from its constructor arguments. The card id is the given name,
 * string lookups go to the params map, and the Android context and the data provider are returned
 * as passed.
 */
package com.huawei.educenter;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The context of one card: its name, string params and data provider; the configuration spec, its
 * stream and the param interceptors are not kept.
 */
public class CardContextImpl implements CardContext2 {
    private final Context context;

    private final String name;

    private final Map<String, String> params;

    private final DataProvider dataProvider;

    public CardContextImpl(Context context, String name, ConfigSpec spec, InputStream inputStream,
            Map<String, String> params, List<ParamInfo> interceptors, DataProvider dataProvider) {
        this.context = context;
        this.name = name;
        this.params = params;
        this.dataProvider = dataProvider;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * The param of that kind, or null.
     */
    @Override
    public String getString(String kind) {
        // The params map must be non-null for this lookup to work; a key that is absent gives
        // null.
        return params.get(kind);
    }

    @Override
    public DataProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    public String getCardId() {
        return name;
    }
}
