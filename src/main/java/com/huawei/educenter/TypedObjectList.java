/*
 * A fastjson JSON type that implements List by forwarding every operation to an inner list. It
 * also carries transient value and valueType slots and typed getters that convert through
 * TypeUtils. Its set departs from the List contract: -1 appends, and an index past the end pads
 * with nulls before appending. equals and hashCode are taken from the inner list. clone makes a
 * shallow copy that leaves value and valueType unset.
 */
package com.huawei.educenter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * The Typed Object List implementation.
 */
public class TypedObjectList extends JSON implements List<Object>,
        Cloneable, RandomAccess, Serializable {

    /**
     * Transient, so Java serialization skips it; clone does not carry it either.
     */
    protected transient Object value;

    /**
     * Transient like value and likewise not copied by clone.
     */
    protected transient Type valueType;

    /**
     * Never null: each constructor assigns it, and the list constructor rejects null.
     */
    private final List<Object> items;

    /**
     * The TypedObjectList constructor.
     */
    public TypedObjectList() {
        this.items = new ArrayList<>();
    }

    /**
     * The TypedObjectList constructor.
     *
     * @param initialCapacity Initial Capacity
     */
    public TypedObjectList(int initialCapacity) {
        this.items = new ArrayList<>(initialCapacity);
    }

    /**
     * The TypedObjectList constructor.
     *
     * @param list List<Object> list
     */
    public TypedObjectList(List<Object> list) {
        if (list == null) {
            throw new IllegalArgumentException("list is null.");
        }
        // The caller's list is wrapped, not copied, so later changes through either reference show
        // in both.
        this.items = list;
    }

    /**
     * The getValueType method.
     *
     * @return Type Value type.
     */
    public Type getValueType() {
        return valueType;
    }

    /**
     * Conversion is left to TypeUtils; an out-of-range index throws from get.
     */
    public Integer getInteger(int index) {
        return TypeUtils.castToInt(get(index));
    }

    public Long getLong(int index) {
        // Long counterpart of getInteger, with the same TypeUtils conversion and the same index
        // behavior.
        return TypeUtils.castToLong(get(index));
    }

    /**
     * The getValue method.
     *
     * @return Object Value object.
     */
    public Object getValue() {
        return value;
    }

    public void setValueType(Type type) {
        this.valueType = type;
    }

    /**
     * The setValue method.
     *
     * @param value Value object.
     */
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public void add(int index, Object element) {
        items.add(index, element);
    }

    @Override
    public boolean add(Object element) {
        return items.add(element);
    }

    @Override
    public boolean addAll(int index, Collection<?> collection) {
        return items.addAll(index, collection);
    }

    @Override
    public boolean addAll(Collection<?> collection) {
        return items.addAll(collection);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public Object clone() {
        // Shallow: the new inner ArrayList holds the same element objects, and value and valueType
        // start null.
        return new TypedObjectList(new ArrayList<>(items));
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        List<Object> myList = this.items;
        if (obj instanceof TypedObjectList) {
            // Unwrapping lets two TypedObjectLists with equal elements compare equal, and a plain
            // List with the same elements too.
            obj = ((TypedObjectList) obj).items;
        }
        return myList.equals(obj);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int hashCode() {
        // Derived from items, just as equals is, so the two stay consistent.
        return items.hashCode();
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return items.listIterator(index);
    }

    @Override
    public Object remove(int index) {
        return items.remove(index);
    }

    @Override
    public boolean remove(Object object) {
        return items.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return items.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return items.retainAll(collection);
    }

    @Override
    public Object set(int index, Object obj) {
        // -1 appends at the end and returns null rather than a previous element.
        if (index == -1) {
            items.add(obj);
            return null;
        }
        // Index beyond the end: pad with nulls up to the index, then append.
        if (items.size() > index) {
            // An index within range replaces the element and returns the old one. Any other
            // negative index also lands here and throws IndexOutOfBoundsException.
            return items.set(index, obj);
        } else {
            int size = items.size();
            // Example: with size 2, set(5, x) adds nulls at indices 2, 3 and 4, then x at 5,
            // leaving size 6 and returning null. With an index equal to the size, the loop does
            // not run and x is simply appended.
            while (size < index) {
                items.add(null);
                size++;
            }
            items.add(obj);
        }
        return null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        // Returns a view of the inner list rather than a TypedObjectList, and writes to it change
        // this list.
        return items.subList(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        // Copies the inner list's current elements into a new array.
        return items.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return items.toArray(array);
    }

}
