/*
 * Provides static helpers over quick-card data values, all going through a DataWrapper. Indexed
 * access turns the index into a string key. Slicing runs from a start index to the wrapper's size.
 * arrayToString joins items with commas, and appendValue writes a JSON-like text form. getRange
 * and callFunction return null without using their arguments.
 */
package com.huawei.educenter;

import com.huawei.quickcard.base.interfaces.IQuickCardData;
import com.huawei.quickcard.base.utils.Utils;
import com.huawei.quickcard.base.wrapper.DataWrapper;
import com.huawei.quickcard.base.wrapper.WrapDataUtils;

public final class TemplateDataHelper<T> {

    /**
     * The wrapper is keyed by strings, so index 2 is looked up as "2".
     */
    public static Object getItem(DataWrapper wrapper, Object value, int index) {
        return wrapper.get(value, String.valueOf(index));
    }

    public static void setItem(DataWrapper wrapper, Object value, int index, Object item) {
        wrapper.set(value, String.valueOf(index), item);
    }

    public static Object slice(DataWrapper wrapper, Object value, int startIndex) {
        // The end bound is the wrapper's size of the value, so the slice runs through the last
        // element.
        return wrapper.slice(value, startIndex, wrapper.size(value));
    }

    public static Object getRange(DataWrapper wrapper, Object value, int startIndex, int count) {
        // extend
        return null;
    }

    public static Object callFunction(DataWrapper wrapper, String name, int argStart, Object value, int line,
            int column, Object... args) {
        // extend
        return null;
    }

    public static String arrayToString(DataWrapper wrapper, Object value) {
        if (!wrapper.isArray(value)) {
            // Any value the wrapper does not treat as an array gives this fixed text.
            return "[object object]";
        }
        int size = wrapper.size(value);
        StringBuilder stringBuilder = new StringBuilder();
        // Items are joined with commas and no trailing comma. A null item contributes an empty
        // string, so [1, null, "a"] becomes "1,,a". Other items use their own wrapper's toString
        // when one exists, else Object.toString.
        for (int i = 0; i < size; i++) {
            Object item = wrapper.get(value, String.valueOf(i));
            String text;
            if (item == null) {
                text = "";
            } else {
                DataWrapper dataWrapper = WrapDataUtils.getDataWrapper(item);
                if (dataWrapper != null) {
                    text = dataWrapper.toString(item);
                } else {
                    text = item.toString();
                }
            }
            stringBuilder.append(text);
            if (i < size - 1) {
                stringBuilder.append(',');
            }
        }
        return stringBuilder.toString();
    }

    public static void appendValue(StringBuilder stringBuilder, Object value) {
        // Precedence runs as follows. A value with its own wrapper uses stringify. IQuickCardData
        // uses toJSON. null, numbers and booleans are appended raw, with null appearing as "null".
        // Anything else passes through Utils.wrapStr inside double quotes.
        DataWrapper dataWrapper = WrapDataUtils.getDataWrapper(value);
        if (dataWrapper != null) {
            stringBuilder.append(dataWrapper.stringify(value));
            return;
        }
        if (value instanceof IQuickCardData) {
            value = ((IQuickCardData)value).toJSON();
            stringBuilder.append(value);
            return;
        } else if (value == null || value instanceof Number || value instanceof Boolean) {
            stringBuilder.append(value);
            return;
        }
        stringBuilder.append("\"");
        stringBuilder.append(Utils.wrapStr(value.toString()));
        stringBuilder.append("\"");
    }
}
