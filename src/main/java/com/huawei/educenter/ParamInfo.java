/*
 * Holds a parameter's type, its element type and two separate flags, required and optional, all
 * exposed through getters only.
 */
package com.huawei.educenter;

public class ParamInfo {

    private Class<?> type;

    private Class<?> elementType;

    private boolean optional;

    private boolean required;

    public Class<?> getType() {
        return this.type;
    }

    public Class<?> getElementType() {
        return this.elementType;
    }

    public boolean isRequired() {
        return this.required;
    }

    public boolean isOptional() {
        return this.optional;
    }
}
