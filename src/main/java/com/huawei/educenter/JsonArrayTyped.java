/*
 * An editable JSON array: add returns the array for chaining, and optMap narrows its result to
 * MutableJsonMap.
 */
package com.huawei.educenter;

/**
 * Adds add and remove to JsonArrayReadable; the objects it holds can be edited.
 */
public interface JsonArrayTyped extends JsonArrayReadable {
    JsonArrayTyped add(Object value);

    Object remove(int index);

    @Override
    MutableJsonMap optMap(int index);
}
