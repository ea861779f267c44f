package com.huawei.educenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Represents a generic type {@code T}. Java doesn't yet provide a way to
 * represent generic types, so this class does. Forces clients to create a
 * subclass of this class which enables retrieval the type information even at
 * runtime.
 *
 * @param <T> the generic type that is to be represented
 */
public class TypeToken<T> {
	/**
	 * Interns equal types to one shared instance; entries are never removed.
	 */
	static ConcurrentMap<Type, Type> TYPE_CACHE = new ConcurrentHashMap<Type, Type>(16, 0.75f, 1);

	protected final Type runtimeType;

	@SuppressWarnings("unchecked")
	protected TypeToken() {
		Type superclass = getClass().getGenericSuperclass();
		// A subclass without a type argument, such as a raw anonymous subclass, fails here with
		// ClassCastException.
		Type[] typeArguments = ((ParameterizedType) superclass).getActualTypeArguments();

		final Type t0 = typeArguments[0];
		Type tmp = TYPE_CACHE.get(t0);
		if (tmp == null) {
			// putIfAbsent followed by a re-read, so racing threads all get the one instance stored
			// first.
			TYPE_CACHE.putIfAbsent(t0, t0);
			tmp = TYPE_CACHE.get(t0);
		}
		this.runtimeType = tmp;
	}
	
	public static Type canonicalize(ParameterizedTypeImpl t0) {
		Type tmp = TYPE_CACHE.get(t0);
		if (tmp == null) {
			TYPE_CACHE.putIfAbsent(t0, t0);
			tmp = TYPE_CACHE.get(t0);
		}
		return tmp;
	}

	/**
	 * The Java type underlying the {@code TypeToken} instance.
	 */
	public Type getType() {
		return runtimeType;
	}

	public static final Type STRING_LIST_TYPE = (new TypeToken<List<String>>() {}).getType();
}
