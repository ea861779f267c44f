/*
 * Lookup tables from a field's Java class to the handler that turns that type into a column type,
 * a ContentValues entry and a value read back from a cursor. Both maps are filled once, in the
 * static initializer, when the class loads.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.educenter.TypeProcess;

import java.util.HashMap;
import java.util.Map;

public class ProcessRegistry {
    /**
     * Exact-class keys: a lookup with any class not put here, such as a subclass, returns null.
     */
    public static final Map<Class, TypeProcess> processors = new HashMap();
    public static final Map<Class, TypeProcess> enumProcessors;

    static {
        // String has no primitive form, so it needs only one entry.
        processors.put(String.class, new StringProcess());
        Map<Class, TypeProcess> map = processors;
        Class cls = Long.class;
        LongProcess longProcess = new LongProcess();
        map.put(cls, longProcess);
        // Long.TYPE is the primitive long class; both keys share one handler instance, so long and
        // Long fields are handled alike.
        processors.put(Long.TYPE, longProcess);
        Map<Class, TypeProcess> map2 = processors;
        Class cls2 = Integer.class;
        IntegerProcess integerProcess = new IntegerProcess();
        map2.put(cls2, integerProcess);
        processors.put(Integer.TYPE, integerProcess);
        Map<Class, TypeProcess> map3 = processors;
        Class cls3 = Float.class;
        FloatProcess floatProcess = new FloatProcess();
        map3.put(cls3, floatProcess);
        processors.put(Float.TYPE, floatProcess);
        Map<Class, TypeProcess> map4 = processors;
        Class cls4 = Boolean.class;
        BooleanProcess booleanProcess = new BooleanProcess();
        map4.put(cls4, booleanProcess);
        processors.put(Boolean.TYPE, booleanProcess);
        // The enum handler sits in its own map under Enum.class only, so a lookup with a concrete
        // enum type finds nothing in either map.
        enumProcessors = new HashMap();
        enumProcessors.put(Enum.class, new EnumProcess());
    }
}
