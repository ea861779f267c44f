/*
 * Holds a left and a right operand node, set through setOperands, and leaves evaluation and the
 * operator's name to subclasses.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * An expression node with a left and a right operand; constant when both operands are.
 */
public abstract class BinaryExpression implements ExpressionNode {
    protected ExpressionNode leftOperand;

    protected ExpressionNode rightOperand;

    public void setOperands(ExpressionNode left, ExpressionNode right) {
        this.leftOperand = left;
        this.rightOperand = right;
    }

    public abstract String getOperatorName(SessionFactory ctx) throws ExprException;

    @Override
    public boolean isConstant() {
        // Both operands must be set first; an unset operand makes this throw NullPointerException.
        return leftOperand.isConstant() && rightOperand.isConstant();
    }
}
