/*
 * Evaluates both operands and hands their values to compute; subclasses supply the operator's name
 * and the computation.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * A binary expression that evaluates both operands, left first, and computes its result from them.
 */
public abstract class BinaryOperator extends BinaryExpression {
    public abstract String getName(SessionFactory sessionFactory) throws ExprException;

    protected abstract Object compute(Object left, Object right) throws ExprException;

    @Override
    public Object evaluate(SessionFactory sessionFactory) throws ExprException {
        // Left is evaluated first, and the right operand is always evaluated too, so nothing
        // short-circuits.
        Object left = leftOperand.evaluate(sessionFactory);
        return compute(left, rightOperand.evaluate(sessionFactory));
    }

    @Override
    public String getOperatorName(SessionFactory sessionFactory) throws ExprException {
        // Only forwards to getName.
        return getName(sessionFactory);
    }
}
