// Stand-in for the Quack JavaScript bridge's QuackObject (com.koushikdutta.quack), which no
// registry serves: a Java object that scripts read members of.
package com.koushikdutta.quack;

public interface QuackObject {
    Object get(Object key);
}
