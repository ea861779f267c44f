package com.huawei.educenter;

public final class JsonAnnotationTypeAdapterFactory implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;

    public JsonAnnotationTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    /**
     * Only the annotation on the raw class is read. Returning null means this factory does not
     * handle the type.
     */
    @Override
    public <T> TypeAdapter<T> create(GsonContext context, TypeToken2<T> typeToken) {
        JsonAdapterAnnotation annotation = (JsonAdapterAnnotation)typeToken.getRawType().getAnnotation(JsonAdapterAnnotation.class);
        if (annotation == null) {
            return null;
        } else {
            TypeAdapter adapter = this.createFromAnnotation(this.constructorConstructor, context, typeToken, annotation);
            return (TypeAdapter<T>) adapter;
        }
    }

    TypeAdapter<?> createFromAnnotation(ConstructorConstructor constructors, GsonContext context, TypeToken2<?> typeToken, JsonAdapterAnnotation annotation) {
        Object instance = constructors.getConstructor(TypeToken2.of(annotation.value())).newInstance();
        TypeAdapter adapter;
        // Checked in order: TypeAdapter, then TypeAdapterFactory, then serializer or deserializer.
        // An instance implementing both serializer and deserializer supplies both halves.
        if (instance instanceof TypeAdapter) {
            adapter = (TypeAdapter)instance;
        } else if (instance instanceof TypeAdapterFactory) {
            adapter = ((TypeAdapterFactory)instance).create(context, typeToken);
        } else {
            boolean isSerializer = instance instanceof JsonSerializerAdapter;
            if (!isSerializer && !(instance instanceof JsonDeserializerAdapter)) {
                throw new IllegalArgumentException("Invalid attempt to bind an instance of " + instance.getClass().getName() + " as a @JsonAdapter for " + typeToken.toString() + ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
            }

            JsonSerializerAdapter serializer;
            if (isSerializer) {
                serializer = (JsonSerializerAdapter)instance;
            } else {
                serializer = null;
            }

            JsonDeserializerAdapter deserializer;
            if (instance instanceof JsonDeserializerAdapter) {
                deserializer = (JsonDeserializerAdapter)instance;
            } else {
                deserializer = null;
            }

            adapter = new JsonTypeAdapter(serializer, deserializer, context, typeToken, null);
        }

        // A factory may return null. nullSafe wrapping applies only to a non-null adapter, and
        // only when the annotation asks for it.
        return adapter != null && annotation.nullSafe() ? adapter.nullSafe() : adapter;
    }
}
