/*
 * Holds a generic type's arguments, owner and raw type exactly as passed in, for code that must
 * build its own ParameterizedType instance. Equality and hashing use all three fields, and the
 * owner or raw type may be null.
 */
package com.huawei.educenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] typeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] typeArguments, Type ownerType, Type rawType) {
        // The array reference is kept as given, and getActualTypeArguments returns that same
        // array.
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required. A subclass, or another ParameterizedType
        // implementation with the same parts, never compares equal to this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;

        if (!Arrays.equals(typeArguments, that.typeArguments)) { return false; }
        // Two null owners count as equal; a null owner against a non-null owner does not.
        if (ownerType != null ? !ownerType.equals(that.ownerType) : that.ownerType != null
                                                                    ) { return false; }
        if (rawType != null) {
            return rawType.equals(that.rawType);
        }
        return that.rawType == null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public int hashCode() {
        // Fields are combined in the same order equals checks them, using 31 as the multiplier.
        // When all three fields are null the hash is 0.
        int result = (typeArguments != null ? Arrays.hashCode(typeArguments) : 0);
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
