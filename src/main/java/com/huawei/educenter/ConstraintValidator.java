/*
 * Resolves a validator class from the annotation type and field type, creates and initialises one
 * instance, then throws the validator's message for any value it rejects.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

/**
 * Checks one field's value against one constraint annotation, with the validator that
 * ConstraintValidatorRegistry names for the annotation and the field's type.
 */
public class ConstraintValidator {
    private final Validator<Annotation, Object> validator;

    @SuppressWarnings("unchecked")
    public ConstraintValidator(String fieldName, Annotation annotation, Class<?> fieldType)
            throws KfsValidationException {
        Class<? extends Validator<Annotation, ?>> validatorClass = ConstraintValidatorRegistry.getValidatorClass(
                (Class<Annotation>) annotation.annotationType(), fieldType);
        try {
            // The validator class needs a no-argument constructor. Any reflective failure is
            // rethrown as a KfsValidationException carrying the cause's message.
            validator = (Validator<Annotation, Object>) validatorClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new KfsValidationException("create validator failed:" + e.getMessage());
        }
        // init runs once, before any validate call, so the validator knows the field name and the
        // annotation's settings.
        validator.init(fieldName, annotation);
    }

    public void validate(Object value) throws KfsValidationException {
        if (!validator.isValid(value)) {
            throw new KfsValidationException(validator.getMessage());
        }
    }
}
