/*
 * TimeoutValidator fixed to text values, which are checked as numbers.
 */
package com.huawei.educenter;

public class TimeoutValidatorForCharSequence extends TimeoutValidator<CharSequence> {
}
