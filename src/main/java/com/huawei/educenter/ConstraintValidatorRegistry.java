/*
 * A static registry that maps each constraint annotation type to a resolver, and the resolver
 * chooses among candidate validator classes by the type of the annotated field. The static
 * initializer fills the map once. After that, getValidatorClass reads the entry for a constraint,
 * asks its resolver for the class that fits the target type, and turns a null answer into a
 * KfsValidationException. The map is a ConcurrentHashMap, so concurrent lookups from several
 * threads do not need outside locking.
 */
package com.huawei.educenter;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * validator 注册中心
 */
public class ConstraintValidatorRegistry {
    
    /**
     * key:注解类型
     * value:对应的处理类
     */
    private static final Map<Class<? extends Annotation>, AnnotationProcessorResolver<?>> validatorMap
            = new ConcurrentHashMap<Class<? extends Annotation>, AnnotationProcessorResolver<?>>();
    
    static {
        // Entries with a single candidate accept only the target types that this one validator
        // class supports.
        validatorMap.put(FieldNote.class, new ConverterResolver<>(FieldNoteValidator.class));
        // For multi-candidate entries, the resolver picks the validator matching the field's type,
        // such as a char sequence, collection, map or a particular array type, from this list.
        validatorMap.put(FieldMessage.class, new ConverterResolver<>(FieldMessageValidatorForCharSequence.class, 
                FieldMessageValidatorForCollection.class, FieldMessageValidatorForMap.class,
                FieldMessageValidatorForBooleanArray.class, FieldMessageValidatorForByteArray.class,
                CharArrayValidator.class, FieldMessageValidatorForDoubleArray.class,
                FieldMessageValidatorForFloatArray.class, FieldMessageValidatorForIntArray.class,
                LongArrayValidator.class, FieldMessageValidatorForShortArray.class,
                NotEmptyArrayValidator.class));
        validatorMap.put(NotEmptyRule.class,
                new ConverterResolver<>(NotEmptyRuleValidatorForObjectArray.class,
                        NotEmptyRuleValidatorForCharSequence.class, NotEmptyRuleValidatorForCollection.class,
                        NotEmptyRuleValidatorForMap.class));
        validatorMap.put(LengthRule.class, new ConverterResolver<>(
                LengthValidator.class, LengthRuleValidatorForCollection.class,
                MapSizeValidator.class, LengthRuleValidatorForBooleanArray.class,
                ByteLengthValidator.class, LengthRuleValidatorForCharArray.class,
                LengthRuleValidatorForDoubleArray.class, LengthRuleValidatorForFloatArray.class,
                ArrayLengthValidator.class, LengthRuleValidatorForLongArray.class,
                LengthRuleValidatorForShortArray.class, LengthRuleValidatorForObjectArray.class));

        validatorMap.put(PatternRule.class, new ConverterResolver<>(PatternRuleValidator.class));
        validatorMap.put(FieldDelay.class, new ConverterResolver<>(FieldDelayValidatorForCharSequence.class,
                FieldDelayValidatorForNumber.class));
        validatorMap.put(Timeout.class, new ConverterResolver<>(TimeoutValidatorForCharSequence.class,
                TimeoutValidatorForNumber.class));
        validatorMap.put(NotNullRule.class, new ConverterResolver<>(NotNullRuleValidator.class));
        validatorMap.put(NotBlankRule.class, new ConverterResolver<>(NotBlankRuleValidator.class));
        validatorMap.put(RangeRule.class, new ConverterResolver<>(RangeRuleValidator.class));
        validatorMap.put(ValidationMessage.class, new ConverterResolver<>(ValidationMessageValidator.class));
        validatorMap.put(FormatRule.class, new ConverterResolver<>(FormatRuleValidator.class));
    }

    /**
     * 获取对应的value处理类
     * @param constraint 注解类型
     * @param targetClass 注解的字段类型
     * @throws KfsValidationException 若无法获取到对应的校验器，则抛出异常
     */
    public static <A extends Annotation> Class<? extends Validator<A, ?>> getValidatorClass(Class<A> constraint, Class<?> targetClass)
            throws KfsValidationException {
        // The cast is unchecked but holds, because each key is paired with a resolver built for
        // that same annotation. An annotation type with no entry yields a null resolver, so the
        // next line throws NullPointerException instead of KfsValidationException.
        AnnotationProcessorResolver<A> resolver = (AnnotationProcessorResolver<A>) validatorMap.get(constraint);
        Class<? extends Validator<A, ?>> validatorClass = resolver.resolveProcessor(targetClass);
        // A null result means no candidate accepts targetClass. For an Integer field under
        // LengthRule, the message would read "unsupported target class:Integer for
        // constraint:LengthRule".
        if (validatorClass == null) {
            throw new KfsValidationException("unsupported target class:"
                    + targetClass.getSimpleName() + " for constraint:"
                    + constraint.getSimpleName());
        }
        return validatorClass;
    }
}
