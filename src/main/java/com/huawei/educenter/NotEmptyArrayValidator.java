/*
 * Checks that an Object[] field is not empty: null counts as valid, only a zero-length array
 * fails, and init builds the message from the constraint and field name.
 */
package com.huawei.educenter;

public class NotEmptyArrayValidator implements Validator<FieldMessage, Object[]> {
    private String message;

    @Override // com.huawei.educenter.Validator
    public String getMessage() {
        return this.message;
    }

    @Override // com.huawei.educenter.Validator
    public void init(String str, FieldMessage constraint) {
        this.message = ValidationMessages.notEmptyMessage(constraint, str);
    }

    @Override // com.huawei.educenter.Validator
    public boolean isValid(Object[] objArr) {
        if (objArr == null) {
            return true;
        }
        return objArr.length > 0;
    }
}
