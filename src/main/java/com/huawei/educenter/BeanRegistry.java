/*
 * Keeps the request classes whose annotated fields adjust every outgoing request body. apply walks
 * each class's declared fields in registration order, dropping keys and adding values the body
 * lacks. Values of instance fields come from one default-constructed object per class per apply
 * call, while static fields are read directly.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyParam;
import com.huawei.appgallery.serverreqkit.api.annotiation.ModifyType;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Request beans whose ModifyParam fields change every request body: a COMMON field is added
 * (unless the request has that key), a REMOVE field's key is dropped. Keys follow JsonBean: the
 * field name without a trailing "_".
 */
public class BeanRegistry {
    /**
     * Copy-on-write, so apply can iterate while another thread registers a class.
     */
    private static final List<Class<? extends RequestBean>> MODIFIERS = new CopyOnWriteArrayList<>();

    public static void register(Class<? extends RequestBean> cls) {
        if (!MODIFIERS.contains(cls)) {
            MODIFIERS.add(cls);
        }
    }

    public static void apply(JSONObject body) throws IllegalAccessException, JSONException {
        // Classes run in registration order, so a COMMON field of a later class can put back a key
        // that an earlier class removed.
        for (Class<? extends RequestBean> cls : MODIFIERS) {
            Object instance = null;
            for (Field field : cls.getDeclaredFields()) {
                ModifyParam param = field.getAnnotation(ModifyParam.class);
                if (param == null) {
                    continue;
                }
                String name = field.getName();
                // Example: a field named "name_" gives the key "name".
                String key = name.endsWith("_") ? name.substring(0, name.length() - 1) : name;
                if (param.paramType() == ModifyType.REMOVE) {
                    body.remove(key);
                    continue;
                }
                // A key already in the body wins, so the request's own value is never overwritten.
                if (body.has(key)) {
                    continue;
                }
                boolean isStatic = Modifier.isStatic(field.getModifiers());
                // The instance is made only when a non-static field needs a value, and at most
                // once per class in this call.
                if (!isStatic && instance == null) {
                    try {
                        instance = cls.newInstance();
                    } catch (InstantiationException e) {
                        AppLogger.warn2("BeanRegistry", "can not create " + cls.getName());
                        // break skips only the remaining fields of this class; an
                        // IllegalAccessException from newInstance is not caught and leaves apply.
                        break;
                    }
                }
                field.setAccessible(true);
                Object value = field.get(isStatic ? null : instance);
                // A null field value adds nothing, so the key stays absent.
                if (value != null) {
                    body.put(key, value);
                }
            }
        }
    }
}
