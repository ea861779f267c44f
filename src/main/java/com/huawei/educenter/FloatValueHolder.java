/*
 * Mutable box around one float; the constructor stores its argument through setValue, replacing
 * the 0.0f default.
 */
package com.huawei.educenter;

public final class FloatValueHolder {
    private float value = 0.0f;

    public FloatValueHolder(float value) {
        setValue(value);
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
