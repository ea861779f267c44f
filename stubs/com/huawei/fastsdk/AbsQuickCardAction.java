// Stand-in for the fast-app SDK's AbsQuickCardAction (com.huawei.fastsdk), which no registry
// serves: base of the actions a card calls by name; the engine gives it the card's context.
package com.huawei.fastsdk;

import android.content.Context;

public abstract class AbsQuickCardAction {
    protected Context refContext;

    public void setContext(Context context) {
        this.refContext = context;
    }

    public abstract String getName();
}
