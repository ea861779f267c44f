package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Expression tree node evaluated against a session factory and able to report whether it is
 * constant.
 */
public interface ExpressionNode {
    Object evaluate(SessionFactory sessionFactory) throws ExprException;

    boolean isConstant();
}
