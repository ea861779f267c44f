/*
 * Static one-step wrapper: every value passes straight to JsonValues.fromOrgJson.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.JsonValues;

/** Turns values read from layout data into the layout's JSON values (org.json ones into maps). */
public final class DataConverter {
    private DataConverter() {
    }

    public static Object convert(Object value) {
        return JsonValues.fromOrgJson(value);
    }
}
