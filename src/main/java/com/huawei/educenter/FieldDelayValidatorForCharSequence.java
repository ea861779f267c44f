/*
 * Applies the FieldDelay check to text fields; all of the logic is inherited.
 */
package com.huawei.educenter;

public class FieldDelayValidatorForCharSequence extends FieldDelayValidator<CharSequence> {
}
