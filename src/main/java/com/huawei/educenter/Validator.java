/*
 * The caller calls init once per field, then isValid for each value, and reads getMessage when a
 * value fails.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

/**
 * Checks values of type T against one constraint annotation A. init gets the field's name and the
 * annotation; isValid checks one value; getMessage tells what a failing value broke.
 */
public interface Validator<A extends Annotation, T> {
    void init(String fieldName, A constraint) throws KfsValidationException;

    boolean isValid(T value);

    String getMessage();
}
