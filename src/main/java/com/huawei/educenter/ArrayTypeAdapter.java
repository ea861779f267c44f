/*
 * Gson adapter that turns JSON arrays into Java arrays and back. The factory answers only for
 * array types, then builds one adapter from the Gson adapter of the component type. Reading
 * collects the elements into a list first and then copies them into a new array of the component
 * class. Writing walks the array by reflection and writes each element through the same element
 * adapter.
 */
package com.huawei.educenter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override // com.huawei.educenter.TypeAdapterFactory
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Type type = typeToken.getType();
            // Both generic arrays such as T[] and plain array classes such as String[] or int[]
            // qualify; any other type gets null, so Gson moves on to its other factories.
            if (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class) type).isArray())) {
                return null;
            }
            Type arrayComponentType = $Gson$Types.getArrayComponentType(type);
            return new ArrayTypeAdapter(gson, gson.getAdapter(TypeToken.get(arrayComponentType)), $Gson$Types.getRawType(arrayComponentType));
        }
    };
    private final TypeAdapter<E> elementAdapter;
    private final Class<E> componentType;

    public ArrayTypeAdapter(Gson gson, TypeAdapter<E> typeAdapter, Class<E> cls) {
        this.elementAdapter = new TypeAdapterRuntimeTypeWrapper<>(gson, typeAdapter, cls);
        this.componentType = cls;
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // A JSON null gives a null array, not an empty one.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The element count is not known until endArray, so the elements are buffered before the
        // array is sized.
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            arrayList.add(this.elementAdapter.read(jsonReader));
        }
        jsonReader.endArray();
        int size = arrayList.size();
        // Array.newInstance and Array.set also handle primitive components: for int.class, the
        // JSON [1,2,3] is read into three Integers, which are unboxed into a new int[3].
        Object newInstance = Array.newInstance(this.componentType, size);
        for (int i = 0; i < size; i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        // Array.getLength and Array.get work for primitive arrays too, boxing each element before
        // it goes to the element adapter.
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(jsonWriter, (E) Array.get(obj, i));
        }
        jsonWriter.endArray();
    }
}
