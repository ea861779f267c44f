package com.huawei.educenter;

/**
 * Callback for validation.
 */
public interface ValidationCallback extends MarkerInterface4 {

    /**
     * Validation callback.
     *
     * @param context validation context.
     * @param value   value to be validated
     * @param name    name belonging to the value
     * @return validation result
     */
    boolean validate(JsonSerializer context, Object value, String name);

}
