/*
 * Evaluates an "if" expression against the parse context's data and passes the value to the
 * observer only when it counts as true; false values are dropped.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLParseContext;
import com.huawei.flexiblelayout.data.FLBaseDataProvider;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/** An "if" expression: hands its value to the observer only when it holds. */
public class ConditionExpression {
    private final String text;

    ConditionExpression(String text) {
        this.text = text;
    }

    public void evaluate(FLParseContext context, FLBaseDataProvider observer) {
        try {
            Object value = ExpressionParser.evaluate(text, context.getData());
            if (ExpressionParser.isTrue(value)) {
                observer.onValue(value);
            }
        } catch (ExprException e) {
            // An expression that fails to evaluate is logged and then treated like false, so the
            // observer hears nothing.
            AppLog.warn2("ConditionExpression", "cannot evaluate " + text + ": " + e.getMessage());
        }
    }
}
