/*
 * Gson TypeAdapter that uses the given JsonSerializer and JsonDeserializer where they are
 * supplied. Where one is missing, it falls back to the adapter Gson finds after skipFilter, looked
 * up on first use and then cached. Reading parses into a JsonElement tree first, and writing
 * streams the serializer's tree out. The inner Handler2 context sends nested values back through
 * the same Gson.
 */
package com.huawei.educenter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class JsonTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * Filled on first use by getDelegateAdapter. Volatile makes a stored adapter visible to other
     * threads, though two first calls may each do the lookup.
     */
    private volatile TypeAdapter<T> delegate;
    private final JsonDeserializer<T> deserializer;
    final Gson gson;
    private final Handler2 handler = new Handler2();
    private final JsonSerializer<T> serializer;
    /**
     * Passed to getDelegateAdapter so that Gson skips past this factory and returns the next
     * adapter for the type, not this one again.
     */
    private final TypeAdapterFactory skipFilter;
    private final TypeToken<T> typeToken;

    public JsonTypeAdapter(JsonSerializer<T> jsonSerializerAdapter, JsonDeserializer<T> jsonDeserializerAdapter, Gson gsonContext, TypeToken<T> typeToken2, TypeAdapterFactory typeAdapterFactory) {
        this.serializer = jsonSerializerAdapter;
        this.deserializer = jsonDeserializerAdapter;
        this.gson = gsonContext;
        this.typeToken = typeToken2;
        this.skipFilter = typeAdapterFactory;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        if (this.deserializer == null) {
            return getDelegateAdapter().read(jsonReader);
        }
        JsonElement jsonElement = Streams.parse(jsonReader);
        // A JSON null never reaches the deserializer and always reads as null.
        if (jsonElement.isJsonNull()) {
            return null;
        }
        return this.deserializer.deserialize(jsonElement, this.typeToken.getType(), this.handler);
    }

    @Override
    public void write(JsonWriter jsonWriter, T t) throws IOException {
        if (this.serializer == null) {
            getDelegateAdapter().write(jsonWriter, t);
        } else if (t == null) {
            jsonWriter.nullValue();
        } else {
            Streams.write(this.serializer.serialize(t, this.typeToken.getType(), this.handler), jsonWriter);
        }
    }

    private TypeAdapter<T> getDelegateAdapter() {
        TypeAdapter<T> typeAdapter = this.delegate;
        if (typeAdapter != null) {
            return typeAdapter;
        }
        TypeAdapter<T> adapter = this.gson.getDelegateAdapter(this.skipFilter, this.typeToken);
        this.delegate = adapter;
        return adapter;
    }

    private final class Handler2 implements JsonSerializationContext, JsonDeserializationContext {
        private Handler2() {
        }

        @Override
        public <E> E deserialize(JsonElement jsonElement, Type type) throws JsonParseException {
            // Nested values go back through the whole Gson, so this adapter can be used again for
            // nested fields of type T.
            return (E) JsonTypeAdapter.this.gson.fromJson(jsonElement, (TypeToken) TypeToken.get(type));
        }

        @Override
        public JsonElement serialize(Object e) {
            return JsonTypeAdapter.this.gson.toJsonTree(e);
        }

        @Override
        public JsonElement serialize(Object e, Type type) {
            return JsonTypeAdapter.this.gson.toJsonTree(e, type);
        }
    }
}
