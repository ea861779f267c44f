/*
 * Builds the checks for one reflected field and runs them against a parent object. The constructor
 * scans the field's annotations and keeps only those whose type carries Constraint. A constrained
 * TrackedField annotation yields a nested ObjectValidator for the field's type; each other
 * constrained annotation yields a ConstraintValidator. validate reads the field value from the
 * parent, passes it to each ConstraintValidator in annotation order, and then passes it to the
 * nested validator.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldValidator {
    private final List<ConstraintValidator> validators = new ArrayList<>();
    private final String fieldName;
    private final Field field;
    private ObjectValidator rootValidator;


    public FieldValidator(String fieldName, Field field) throws KfsValidationException {
        this.fieldName = fieldName;
        this.field = field;
        // Made accessible up front so that later field.get calls also work on private fields.
        field.setAccessible(true);
        for (final Annotation annotation : field.getDeclaredAnnotations()) {
            Constraint annoObj = annotation.annotationType().getAnnotation(Constraint.class);
            if (annoObj == null) {
                continue;
            }
            // A tracked field is validated as a nested object
            if (annotation.annotationType() == TrackedField.class) {
                rootValidator = new ObjectValidator<>(fieldName, field.getType());
            } else {
                validators.add(new ConstraintValidator(fullName(), annotation, field.getType()));
            }

        }
    }

    private String fullName() {
        return fieldName + "." + field.getName();
    }

    public boolean hasValidators() {
        return validators.size() > 0 || rootValidator != null;
    }

    public <T> void validate(T fatherObj) throws KfsValidationException {
        try {
            Object value = field.get(fatherObj);
            for (ConstraintValidator validator : validators) {
                validator.validate(value);
            }
            if (rootValidator != null) {
                rootValidator.validate(value);
            }
        } catch (IllegalAccessException e) {
            // Access failures are rethrown as KfsValidationException, so callers handle a single
            // exception type.
            throw new KfsValidationException("field validate failed:" + e.getMessage());
        }

    }

}
