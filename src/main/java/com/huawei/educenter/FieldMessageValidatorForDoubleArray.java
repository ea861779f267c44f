/*
 * Passes a null double array or one with elements; a zero-length array fails.
 */
package com.huawei.educenter;

public class FieldMessageValidatorForDoubleArray extends FieldMessageCheck implements Validator<FieldMessage, double[]> {
    @Override
    public boolean isValid(double[] value) {
        return value == null || value.length > 0;
    }
}
