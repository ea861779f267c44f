/*
 * Gson type-adapter factory that honours a @JsonAdapter annotation on a class. It instantiates the
 * named class through ConstructorConstructor and turns it into a TypeAdapter. The class may be an
 * adapter, a factory, or a serializer and/or deserializer. For a type without the annotation it
 * returns null, so Gson moves on to its other factories.
 */
package com.huawei.educenter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

public final class JsonAnnotationTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public JsonAnnotationTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson context, TypeToken<T> typeToken) {
        JsonAdapter annotation = typeToken.getRawType().getAnnotation(JsonAdapter.class);
        if (annotation == null) {
            return null;
        } else {
            TypeAdapter adapter = this.createFromAnnotation(this.constructorConstructor, context, typeToken, annotation);
            return (TypeAdapter<T>) adapter;
        }
    }

    TypeAdapter<?> createFromAnnotation(ConstructorConstructor constructors, Gson context, TypeToken<?> typeToken, JsonAdapter annotation) {
        Object instance = constructors.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter adapter;
        if (instance instanceof TypeAdapter) {
            adapter = (TypeAdapter)instance;
        } else if (instance instanceof TypeAdapterFactory) {
            // A factory may itself return null for this type; that null is returned unwrapped.
            adapter = ((TypeAdapterFactory)instance).create(context, typeToken);
        } else {
            boolean isSerializer = instance instanceof JsonSerializer;
            if (!isSerializer && !(instance instanceof JsonDeserializer)) {
                // Any other class is rejected with IllegalArgumentException when the adapter is
                // created.
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + typeToken.toString() + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }

            JsonSerializer serializer;
            if (isSerializer) {
                serializer = (JsonSerializer)instance;
            } else {
                serializer = null;
            }

            JsonDeserializer deserializer;
            if (instance instanceof JsonDeserializer) {
                deserializer = (JsonDeserializer)instance;
            } else {
                deserializer = null;
            }

            // The missing half stays null, e.g. a class implementing only JsonSerializer gets a
            // null deserializer.
            adapter = new JsonTypeAdapter(serializer, deserializer, context, typeToken, null);
        }

        // The nullSafe() wrapper is applied unless the annotation turns it off or no adapter was
        // produced.
        return adapter != null && annotation.nullSafe() ? adapter.nullSafe() : adapter;
    }
}
