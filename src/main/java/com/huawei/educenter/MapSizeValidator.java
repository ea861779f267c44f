/*
 * Checks that a Map's entry count lies within the inclusive min and max of a LengthRule. init must
 * run before isValid, since init copies the bounds and builds the text that getMessage returns.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.util.Map;

public class MapSizeValidator implements Validator<LengthRule, Map> {
    private String message;
    private int min;
    private int max;

    @Override // com.huawei.educenter.Validator
    public String getMessage() {
        return this.message;
    }

    @Override // com.huawei.educenter.Validator
    public void init(String str, LengthRule lengthRule) throws KfsValidationException {
        RangeValidator.validate(lengthRule);
        this.min = lengthRule.min();
        this.max = lengthRule.max();
        this.message = ValidationMessages.lengthMessage(lengthRule, str);
    }

    @Override // com.huawei.educenter.Validator
    public boolean isValid(Map map) {
        // A null map passes; only a present map is size-checked. Example: with min 1 and max 3,
        // sizes 1 to 3 pass while 0 and 4 fail.
        if (map == null) {
            return true;
        }
        int size = map.size();
        return size >= this.min && size <= this.max;
    }
}
