/*
 * Turns a CSS value into an argument for a reflected setter and calls that setter on a view. A
 * caller builds the signature from the target Method and a Parameter.Generator, then calls
 * invoke(View, CSSValue). The generator converts the value, and the result is applied at once, or,
 * for an AsyncGenerator, only when its callback fires. The method and the generator can both be
 * replaced through the setters, and the next invoke uses whichever ones are set at that moment.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.param;

import android.util.Log;
import android.view.View;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 某一个 {@link Method} 方法的签名，会触发响应属性值变化事件，在 {@link #invoke(View, CSSValue)} 设置属性值。
 */
public class MethodSignature {
    private static final String TAG = "MethodSignature";

    private Method method;

    private Parameter.Generator generator;

    public MethodSignature(Method method, Parameter.Generator generator) {
        this.method = method;
        this.generator = generator;
    }

    /**
     * Only a weak reference to the view is kept across the asynchronous call. If the view has been
     * collected before the callback arrives, it is simply left unchanged.
     */
    public final void invoke(View element, CSSValue css) {
        Object parameter = generator.get(element, css);
        if (generator instanceof Parameter.AsyncGenerator) {
            WeakReference<View> view = new WeakReference<>(element);
            ((Parameter.AsyncGenerator) generator).call(parameter, new GeneratorCallBack() {
                @Override
                public void done(Object result) {
                    View weakView = view.get();
                    if (weakView != null) {
                        MethodSignature.this.invoke(weakView, result);
                    }
                }
            });
        } else {
            invoke(element, parameter);
        }
    }

    /**
     * 根据 {@link #method} 和 {@link #generator} 设置元素 {@link View} 的对应属性值。
     *
     * @param element    元素
     * @param parameters 方法参数
     */
    protected void invoke(View element, Object parameters) {
        try {
            // An array result is spread as the method's argument list, so a two-element array
            // calls a two-parameter setter. Any other value, including null, is passed as the
            // single argument.
            if (parameters != null && parameters.getClass().isArray()) {
                method.invoke(element, (Object[]) parameters);
            } else {
                method.invoke(element, parameters);
            }
        } catch (RuntimeException exception) {
            Log.e(TAG, "invoke failed:" + exception.getMessage());
        } catch (Exception exception) {
            Log.e(TAG, "invoke failed:", exception);
        }
    }

    /**
     * 设置 {@link Method} 方法的参数构造者。
     *
     * @param parameter 参数构造者
     */
    public void setGenerator(Parameter.Generator parameter) {
        this.generator = parameter;
    }

    /**
     * 设置赋值的方法。
     *
     * @param method 方法
     */
    public void setMethod(Method method) {
        this.method = method;
    }
}
