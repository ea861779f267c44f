/*
 * Gson adapter for values declared as Number that passes parsing to a configurable
 * ToNumberStrategy. factoryFor returns a factory that offers this adapter only for the exact
 * Number type, and reuses one cached factory for the lazily parsed policy. Reading maps JSON null
 * to null, passes numbers and strings to the strategy, and rejects every other token. Writing
 * emits the value with JsonWriter.value.
 */
package com.huawei.educenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter<Number> {
    /**
     * Cached so that repeated factoryFor calls with the lazily parsed policy all share one factory
     * and adapter.
     */
    private static final TypeAdapterFactory lazilyParsedFactory = createFactory(ToNumberPolicy.LAZILY_PARSED_NUMBER);
    private final ToNumberStrategy numberPolicy;

    private NumberTypeAdapter(ToNumberStrategy longStrategy) {
        this.numberPolicy = longStrategy;
    }

    public static TypeAdapterFactory factoryFor(ToNumberStrategy longStrategy) {
        if (longStrategy == ToNumberPolicy.LAZILY_PARSED_NUMBER) {
            return lazilyParsedFactory;
        }
        return createFactory(longStrategy);
    }

    private static TypeAdapterFactory createFactory(ToNumberStrategy toNumberStrategy) {
        final NumberTypeAdapter adapter = new NumberTypeAdapter(toNumberStrategy);
        return new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // The raw type must match exactly. Integer, Double and other subclasses get null
                // here, so Gson uses their own adapters.
                if (type.getRawType() == Number.class) {
                    return (TypeAdapter<T>) adapter;
                }
                return null;
            }
        };
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        switch (jsonToken) {
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
            // Strings also go to the strategy, so a quoted "42" is read as a number if the
            // strategy accepts it.
            case STRING:
                return this.numberPolicy.readNumber(in);
            default:
                // Objects, arrays and booleans end here, and the message includes the JSON path of
                // the bad value.
                throw new JsonSyntaxException("Expecting number, got: " + jsonToken + "; at path " + in.getPath());
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
