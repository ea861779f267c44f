// Stand-in for the Quack JavaScript bridge's QuackCoercion (com.koushikdutta.quack), which no
// registry serves: turns a script value into a Java value of the asked type.
package com.koushikdutta.quack;

public interface QuackCoercion<T, F> {
    T coerce(Class clazz, F from);
}
