/*
 * Evaluates both operands in the given context before any type check. It then returns a Boolean
 * that is true when NumberUtils.compare ranks left above right; a non-Number on either side raises
 * ExprException.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class GreaterThanOperator extends BinaryExpression {

    @Override
    public Object evaluate(SessionFactory ctx) throws ExprException {
        Object left = leftOperand.evaluate(ctx);
        Object right = rightOperand.evaluate(ctx);
        if (left instanceof Number && right instanceof Number) {
            return (NumberUtils.compare((Number) left, (Number) right) > 0);
        } else {
            throw new ExprException("Expected Number to the left and right of '>' operator.");
        }
    }

    @Override
    public String getOperatorName(SessionFactory ctx) throws ExprException {
        return "greater";
    }

}
