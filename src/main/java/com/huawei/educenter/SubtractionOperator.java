package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Binary operator named "subtraction" that takes the right number from the left through
 * NumberMath.
 */
public class SubtractionOperator extends BinaryOperator {
    @Override
    public String getName(SessionFactory sessionFactory) throws ExprException {
        return "subtraction";
    }

    @Override
    protected Object compute(Object obj, Object obj2) throws ExprException {
        // Any operand that is not a Number, null included, raises ExprException instead of being
        // converted.
        if (!(obj instanceof Number) || !(obj2 instanceof Number)) {
            throw new ExprException("Expected Number to the left and right of '-'.");
        }
        return NumberMath.subtract((Number) obj, (Number) obj2);
    }
}
