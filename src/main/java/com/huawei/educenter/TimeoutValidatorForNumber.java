/*
 * TimeoutValidator fixed to Number values; all its checking is inherited.
 */
package com.huawei.educenter;

public class TimeoutValidatorForNumber extends TimeoutValidator<Number> {
}
