/*
 * Wraps a JavaScript object from a Quack context as a Java accessor. A function is coerced to the
 * read-only Readable interface, and any other object to Settable, which can also be written.
 * getValue and setValue check the coerced value's interface first, returning null or false when
 * that access is not supported.
 */
package com.huawei.educenter;

import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

class JsValueWrapper {
    private final Object value;

    interface Readable {
        Object get();
    }

    interface Settable extends Readable {
        void set(Object obj);
    }

    public JsValueWrapper(JavaScriptObject javaScriptObject) {
        QuackContext quackContext = javaScriptObject.quackContext;
        if (javaScriptObject.isFunction()) {
            this.value = quackContext.coerceJavaScriptToJava(Readable.class, javaScriptObject);
        } else {
            this.value = quackContext.coerceJavaScriptToJava(Settable.class, javaScriptObject);
        }
    }

    boolean isReadable() {
        return this.value instanceof Readable;
    }

    boolean isWritable() {
        // Settable extends Readable, so every writable value is readable as well.
        return this.value instanceof Settable;
    }

    public Object getValue() {
        if (isReadable()) {
            return ((Readable) this.value).get();
        }
        return null;
    }

    public boolean setValue(Object obj) {
        if (isWritable()) {
            ((Settable) this.value).set(obj);
            return true;
        }
        return false;
    }
}
