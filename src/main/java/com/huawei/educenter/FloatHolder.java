/*
 * Mutable box for one float that starts from the constructor value and is read and replaced
 * through its accessors.
 */
package com.huawei.educenter;

public final class FloatHolder {
    private float value = 0.0f;

    public FloatHolder(float tempValue) {
        setValue(tempValue);
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
