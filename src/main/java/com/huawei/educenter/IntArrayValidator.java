/*
 * Validator that accepts an Integer only when it appears in the constraint's intArr. init must run
 * first, because it fills the allowed list and chooses the message.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntArrayValidator implements Validator<IntArrayConstraint, Integer> {
    private List<Integer> allowedValues;
    private String message;

    @Override
    public void init(String str, IntArrayConstraint intArrayConstraint) {
        this.allowedValues = new ArrayList<>();
        for (int i : intArrayConstraint.intArr()) {
            this.allowedValues.add(Integer.valueOf(i));
        }
        // The default text for a field named age with intArr {1, 2} reads "age must in intArr:[1,
        // 2]".
        this.message = ValidationMessages.firstNonEmpty(intArrayConstraint.message(), str + " must in intArr:" + Arrays.toString(intArrayConstraint.intArr()));
    }

    @Override
    public boolean isValid(Integer num) {
        // Null counts as valid, so this check never rejects a missing value by itself.
        if (num == null) {
            return true;
        }
        return this.allowedValues.contains(num);
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
