/*
 * A List of Java values backed by an ArrayList, where every add and set first passes the element
 * through ScriptValueConverter.toJava. The static coercion turns a JavaScript array object into
 * one of these lists by reading its length and each index in turn. Input that is not a
 * JavaScriptObject, or not an array, coerces to null.
 */
package com.huawei.educenter;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackCoercion;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * JavaScript数组对应的Java列表
 *
 */
public class JavaScriptArray extends AbstractList {
    /**
     * 转换方式
     */
    public static QuackCoercion<JavaScriptArray, Object> coercion = new QuackCoercion<JavaScriptArray, Object>() {
        private JavaScriptArray toArrayList(final JavaScriptObject jsObj) {
            JavaScriptArray arrayList = new JavaScriptArray();
            // The length property is read as a Number and truncated to int.
            int length = ((Number) jsObj.get("length")).intValue();
            for (int i = 0; i < length; i++) {
                // Goes through add, so each element is converted by ScriptValueConverter.toJava as
                // it is stored.
                arrayList.add(jsObj.get(i));
            }
            return arrayList;
        }

        @Override
        public JavaScriptArray coerce(final Class type, final Object object) {
            if (object instanceof JavaScriptObject) {
                JavaScriptObject jsObj = (JavaScriptObject) object;
                if (jsObj.isArray()) {
                    return toArrayList(jsObj);
                }
            }
            // Null for non-array or non-JavaScriptObject input.
            return null;
        }
    };

    /**
     * remove(int) is not overridden, so removal, including through an iterator or clear on a
     * non-empty list, throws UnsupportedOperationException from AbstractList.
     */
    private List<Object> items;

    public JavaScriptArray() {
        this.items = new ArrayList<>();
    }

    @Override
    public void add(final int index, final Object element) {
        items.add(index, ScriptValueConverter.toJava(element));
    }

    @Override
    public boolean add(final Object element) {
        return items.add(ScriptValueConverter.toJava(element));
    }

    @Override
    public Object get(final int index) {
        // Returns the already converted value; no conversion happens on read.
        return items.get(index);
    }

    @Override
    public Object set(final int index, final Object element) {
        return items.set(index, ScriptValueConverter.toJava(element));
    }

    @Override
    public int size() {
        return items.size();
    }
}
