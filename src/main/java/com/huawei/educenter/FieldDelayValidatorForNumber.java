/*
 * Applies the FieldDelay check to Number fields; all of the logic is inherited.
 */
package com.huawei.educenter;

public class FieldDelayValidatorForNumber extends FieldDelayValidator<Number> {
}
