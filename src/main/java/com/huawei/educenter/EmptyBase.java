/*
 * Concrete class with no state and only a public no-argument constructor.
 */
package com.huawei.educenter;

public class EmptyBase {

    public EmptyBase() {
    }
}
