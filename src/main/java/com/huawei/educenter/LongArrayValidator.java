/*
 * Validator that rejects an empty long array. A null array and any array with at least one element
 * pass; for example, {} fails and {5} passes.
 */
package com.huawei.educenter;

public class LongArrayValidator implements Validator<FieldMessage, long[]> {
    private String message;

    @Override
    public void init(String str, FieldMessage fieldMessage) {
        this.message = ValidationMessages.notEmptyMessage(fieldMessage, str);
    }

    @Override
    public boolean isValid(long[] values) {
        if (values == null) {
            return true;
        }
        return values.length > 0;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
