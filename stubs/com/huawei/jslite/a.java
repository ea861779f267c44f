// Stand-in for the jslite SDK's context lookup (com.huawei.jslite.a, the SDK's own short name),
// which no registry serves: one JsContext per QuackContext; j evaluates a script against an
// object, k does the same and converts the result.
package com.huawei.jslite;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import java.util.Map;
import java.util.WeakHashMap;

public class a extends JsContext {
    private static final Map<QuackContext, a> CONTEXTS = new WeakHashMap<>();

    private a(QuackContext quackContext) {
        super(quackContext);
    }

    public static synchronized a m(QuackContext quackContext) {
        a context = CONTEXTS.get(quackContext);
        if (context == null) {
            context = new a(quackContext);
            CONTEXTS.put(quackContext, context);
        }
        return context;
    }

    public Object j(String script, JavaScriptObject thisObject) {
        return evaluate(script, thisObject);
    }

    public <T> T k(String script, JavaScriptObject thisObject, Class<T> clazz) {
        return evaluate(script, thisObject, clazz);
    }
}
