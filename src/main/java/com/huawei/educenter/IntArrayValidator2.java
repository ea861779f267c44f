/*
 * Validates a Short field against the whitelist in an IntArrayConstraint. init copies the array
 * into a list and builds the failure message; isValid accepts null or any listed value.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntArrayValidator2 implements Validator<IntArrayConstraint, Short> {
    private List<Integer> allowedValues;
    private String message;

    @Override // com.huawei.educenter.Validator
    public String getMessage() {
        return this.message;
    }

    @Override // com.huawei.educenter.Validator
    public void init(String str, IntArrayConstraint constraint) {
        this.allowedValues = new ArrayList<>();
        for (int i : constraint.intArr()) {
            this.allowedValues.add(Integer.valueOf(i));
        }
        // firstNonEmpty chooses between the constraint's own message and a default that names the
        // field and the allowed array.
        this.message = ValidationMessages.firstNonEmpty(constraint.message(), str + " must in intArr:" + Arrays.toString(constraint.intArr()));
    }

    @Override // com.huawei.educenter.Validator
    public boolean isValid(Short sh) {
        if (sh == null) {
            return true;
        }
        // The short is boxed as an Integer because the list holds Integers, and a Short never
        // equals an Integer.
        return this.allowedValues.contains(Integer.valueOf(sh.shortValue()));
    }
}
