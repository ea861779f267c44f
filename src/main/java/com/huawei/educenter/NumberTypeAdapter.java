package com.huawei.educenter;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter<Number> {
    /**
     * One shared factory for the lazy policy; any other policy gets a new factory on every call.
     */
    private static final TypeAdapterFactory lazilyParsedFactory = createFactory(NumberPolicy.LAZILY_PARSED_NUMBER);
    private final NumberStrategy numberPolicy;

    private NumberTypeAdapter(NumberStrategy longStrategy) {
        this.numberPolicy = longStrategy;
    }

    public static TypeAdapterFactory factoryFor(NumberStrategy longStrategy) {
        if (longStrategy == NumberPolicy.LAZILY_PARSED_NUMBER) {
            return lazilyParsedFactory;
        }
        return createFactory(longStrategy);
    }

    private static TypeAdapterFactory createFactory(NumberStrategy toNumberStrategy) {
        final NumberTypeAdapter adapter = new NumberTypeAdapter(toNumberStrategy);
        return new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(GsonContext gson, TypeToken2<T> type) {
                // Matches only the exact Number type; subclasses such as Integer are not handled.
                if (type.getRawType() == Number.class) {
                    return (TypeAdapter<T>) adapter;
                }
                return null;
            }
        };
    }

    @Override
    public Number read(JsonInput in) throws IOException {
        JsonTokenType jsonToken = in.peek();
        switch (jsonToken) {
            case NULL:
                // The JSON null token is consumed and yields null.
                in.nextNull();
                return null;
            case NUMBER:
            // Quoted strings also go to the policy, which decides how to parse them.
            case STRING:
                return this.numberPolicy.readNumber(in);
            default:
                throw new JsonSyntaxException("Expecting number, got: " + jsonToken + "; at path " + in.getPath());
        }
    }

    @Override
    public void write(JsonOutput out, Number value) throws IOException {
        out.value(value);
    }
}
