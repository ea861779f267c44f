/*
 * Turns one layout item into zero or more by evaluating a for loop expression against the incoming
 * parse context and passing each value it yields to the next provider in the chain. provide itself
 * returns null in every case, so all output reaches the chain through ItemObserver calls made
 * during evaluation. Until setNext or chain supplies a provider, provide does nothing.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class ExpressionDataFilter implements LayoutDataSource, FlowDataProvider {
    private final LoopExpression expression;
    private com.huawei.flexiblelayout.data.FLDataProvider next;

    public ExpressionDataFilter(String exprText) throws ExprException {
        // Parsing errors surface as ExprException from the constructor, so a bad expression never
        // yields a filter instance.
        this.expression = (LoopExpression) ExpressionParser.parse("for", exprText);
    }

    // Forwards each evaluated item to the next provider with a copy of the source data.
    static class ItemObserver extends com.huawei.flexiblelayout.data.FLBaseDataProvider {
        private final com.huawei.flexiblelayout.data.FLayoutTree.Item key;

        private final com.huawei.flexiblelayout.data.FLDataProvider next;

        private final com.huawei.flexiblelayout.data.FLParseContext config;

        public ItemObserver(com.huawei.flexiblelayout.data.FLayoutTree.Item key, com.huawei.flexiblelayout.data.FLDataProvider next,
                com.huawei.flexiblelayout.data.FLParseContext config) {
            this.key = key;
            this.next = next;
            this.config = config;
        }

        @Override
        public void onValue(Object obj) {
            // Each value is converted by DataConverter and set as the data of a context built from
            // the original source context, under the same item key.
            this.next.provide(this.key, new com.huawei.flexiblelayout.data.FLParseContext.Builder(this.config).data(DataConverter.convert(obj)).build());
        }
    }

    @Override
    public com.huawei.flexiblelayout.data.FLCardData provide(com.huawei.flexiblelayout.data.FLayoutTree.Item key,
            com.huawei.flexiblelayout.data.FLParseContext source) {
        if (this.next == null) {
            return null;
        }
        this.expression.evaluate(source, new ItemObserver(key, this.next, source));
        return null;
    }

    @Override
    public void setNext(com.huawei.flexiblelayout.data.FLDataProvider dataProvider) {
        this.next = dataProvider;
    }

    @Override
    public com.huawei.flexiblelayout.data.FLDataProvider chain(com.huawei.flexiblelayout.data.FLDataProvider dataProvider) {
        // Linking is handed to FlowUtils.chain with this filter as the head.
        return FlowUtils.chain(this, dataProvider);
    }
}
