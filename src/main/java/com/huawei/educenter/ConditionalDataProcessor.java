package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.expr.ExprException;

public class ConditionalDataProcessor implements LayoutDataSource, FlowDataProvider {
	private final ConditionExpression expression;
	private com.huawei.flexiblelayout.data.FLDataProvider nextNode;

	public ConditionalDataProcessor(String expressionText) throws ExprException {
		// Throws ClassCastException if the parsed expression is not a ConditionExpression.
		this.expression = ((ConditionExpression) ExpressionParser.parse("if", expressionText));
	}

	@Override
	public com.huawei.flexiblelayout.data.FLCardData provide(com.huawei.flexiblelayout.data.FLayoutTree.Item params,
			com.huawei.flexiblelayout.data.FLParseContext dataContext) {
		com.huawei.flexiblelayout.data.FLCardData nodeData;
		// No next node, or no data from it, gives null without evaluating the condition.
		if (nextNode == null || (nodeData = nextNode.provide(params, dataContext)) == null) {
			return null;
		}
		// the node stays visible only if the condition reports a match
		VisibilityHolder visibilityHolder = new VisibilityHolder();
		expression.evaluate(dataContext, visibilityHolder);
		// Replaces any earlier visibility, hiding the node when onValue() was never called.
		visibilityHolder.applyVisibility(nodeData);
		return nodeData;
	}

	@Override
	public void setNext(com.huawei.flexiblelayout.data.FLDataProvider next) {
		this.nextNode = next;
	}

	@Override
	public com.huawei.flexiblelayout.data.FLDataProvider chain(com.huawei.flexiblelayout.data.FLDataProvider next) {
		return FlowUtils.chain(this, next);
	}

	static class VisibilityHolder extends com.huawei.flexiblelayout.data.FLBaseDataProvider {
		/**
		 * Any call to onValue() makes it visible, whatever the value, even null.
		 */
		private boolean visible = false;

		@Override
		public void onValue(Object value) {
			visible = true;
		}

		void applyVisibility(com.huawei.flexiblelayout.data.FLCardData nodeData) {
			nodeData.setVisible(visible);
		}
	}
}
