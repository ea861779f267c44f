/*
 * Writes a List as a JSON array through the serializer's output. A null list is handed to
 * writeNullAs with WriteNullListAsEmpty, and an empty list is written as "[]". Non-empty lists go
 * through either a pretty path with line breaks and indentation or a compact path with shortcuts
 * for Integer and Long. Both paths set the list as the serializer's context for reference
 * detection and restore the caller's context in finally.
 */
package com.huawei.educenter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class ListSerializer implements ObjectWriter {
    public static final ListSerializer INSTANCE = new ListSerializer();

    @Override // com.huawei.educenter.ObjectWriter
    public final void write(JsonSerializer serializer, Object object, Object fieldName, Type type, int features) throws IOException {
        JsonPath2 out = serializer.out;
        // Class names are written when the output or the per-call features enable WriteClassName,
        // and only then is the element type resolved from the declared collection type.
        boolean writeClassName = out.isEnabled(WriterFeature.WriteClassName) || WriterFeature.isEnabled(features, WriterFeature.WriteClassName);
        Type elementType = writeClassName ? TypeHelper.getCollectionItemType(type) : null;
        if (object == null) {
            out.writeNullAs(WriterFeature.WriteNullListAsEmpty);
            return;
        }
        List list = (List) object;
        if (list.size() == 0) {
            out.append("[]");
            return;
        }
        SerializeContext context = serializer.context;
        // Makes this list the current context so nested items can be checked for references back
        // to it.
        serializer.setContext(context, object, fieldName, 0);
        try {
            if (out.isEnabled(WriterFeature.PrettyFormat)) {
                out.append('[');
                serializer.incrementIndent();
                int index = 0;
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    // A comma goes before every item except the first, followed by a new line at
                    // the current indent.
                    if (index != 0) {
                        out.append(',');
                    }
                    serializer.println();
                    if (item == null)
                        serializer.out.writeNull();
                    else if (serializer.containsReference(item)) {
                        serializer.writeReference(item);
                    } else {
                        ObjectWriter itemWriter = serializer.getObjectWriter(item.getClass());
                        // Each item gets a fresh child context under the list's, and its index is
                        // passed as the field name.
                        serializer.context = new SerializeContext(context, object, fieldName, 0, 0);
                        itemWriter.write(serializer, item, index, elementType, features);
                    }
                    ++index;
                }
                serializer.decrementIndent();
                serializer.println();
                out.append(']');
            } else {
                out.append('[');
                int size = list.size();
                for (int index = 0; index < size; ++index) {
                    Object item = list.get(index);
                    if (index != 0) {
                        out.append(',');
                    }
                    if (item == null) {
                        out.append("null");
                        continue;
                    }
                    Class itemClass = item.getClass();
                    // Integers and Longs are written directly, with no context change or reference
                    // check.
                    if (itemClass == Integer.class) {
                        out.writeInt((Integer) item);
                        continue;
                    }
                    if (itemClass == Long.class) {
                        long l = (Long) item;
                        if (writeClassName) {
                            out.writeLong(l);
                            // 'L' suffix keeps the long type
                            out.write(76);
                            continue;
                        }
                        out.writeLong(l);
                        continue;
                    }
                    // With DisableCircularReferenceDetect in the features, the item's writer runs
                    // with no context change and no reference lookup.
                    if ((WriterFeature.DisableCircularReferenceDetect.mask & features) != 0) {
                        serializer.getObjectWriter(item.getClass()).write(serializer, item, index, elementType, features);
                        continue;
                    }
                    if (!out.referenceDetectDisabled) {
                        serializer.context = new SerializeContext(context, object, fieldName, 0, 0);
                    }
                    if (serializer.containsReference(item)) {
                        serializer.writeReference(item);
                        continue;
                    }
                    ObjectWriter itemWriter = serializer.getObjectWriter(item.getClass());
                    // Bean writers use writeBean when WriteClassName is in the per-call features.
                    if ((WriterFeature.WriteClassName.mask & features) != 0 && itemWriter instanceof BeanWriter) {
                        ((BeanWriter) itemWriter).writeBean(serializer, item, index, elementType, features);
                        continue;
                    }
                    itemWriter.write(serializer, item, index, elementType, features);
                }
                out.append(']');
            }
        } finally {
            // Restored even if an item writer throws, so the caller's context is the same after
            // this call.
            serializer.context = context;
        }
    }
}
