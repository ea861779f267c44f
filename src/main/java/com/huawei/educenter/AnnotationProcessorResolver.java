/*
 * Maps an annotation class to the Validator class that processes it.
 */
package com.huawei.educenter;

import java.lang.annotation.Annotation;

public interface AnnotationProcessorResolver<A extends Annotation> {
  Class<? extends Validator<A, ?>> resolveProcessor(Class<?> annotation);
}
