/*
 * A holder of two nested interfaces that cannot be instantiated. Generator builds a setter
 * argument at once from a view and a CSSValue. AsyncGenerator adds call, which hands the argument
 * over later through a GeneratorCallBack.
 */
package com.huawei.appgallery.foundation.ui.css.adapter.param;

import android.view.View;

import com.huawei.appgallery.foundation.ui.css.adapter.type.CSSValue;

/**
 * Builders of the argument a view's setter gets for a CSS value.
 */
public final class Parameter {
    private Parameter() {
    }

    /** Builds the argument (an array spreads over several parameters) for the element. */
    public interface Generator {
        Object get(View element, CSSValue css);
    }

    /** A generator whose argument is ready only later; call hands it to the callback. */
    public interface AsyncGenerator extends Generator {
        void call(Object parameter, GeneratorCallBack callBack);
    }
}
