/*
 * Creates a JsonBean of the given class with its no-argument constructor and fills it from a JSON
 * string. Any failure, whether in construction, JSON parsing or fromJson, is logged and gives
 * null.
 */
package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import org.json.JSONObject;

public class JsonBeanParser {
    public static <T extends JsonBean> T parseJsonBean(String str, Class<T> cls) {
        try {
            T bean = cls.newInstance();
            bean.fromJson(new JSONObject(str));
            return bean;
        } catch (Exception e) {
            AppLog.debug2("JsonStringUtil", "getJsonBean exception = " + e.getMessage());
            return null;
        }
    }
}
