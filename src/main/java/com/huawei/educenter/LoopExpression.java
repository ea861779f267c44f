/*
 * Evaluates the stored source text against the parse context's data and hands the elements of the
 * result, by index from 0, to the provider's onValue.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLParseContext;
import com.huawei.flexiblelayout.data.FLBaseDataProvider;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/** A "for" expression: hands each element of the list it names to the observer. */
public class LoopExpression {
    private final String source;

    LoopExpression(String source) {
        this.source = source;
    }

    public void evaluate(FLParseContext context, FLBaseDataProvider observer) {
        Object list;
        try {
            list = ExpressionParser.evaluate(source, context.getData());
        } catch (ExprException e) {
            // A failed evaluation is only logged as a warning: no element is delivered and no
            // exception is thrown.
            AppLog.warn2("LoopExpression", "cannot evaluate " + source + ": " + e.getMessage());
            return;
        }
        for (int i = 0, n = ExpressionParser.size(list); i < n; i++) {
            observer.onValue(ExpressionParser.element(list, i));
        }
    }
}
