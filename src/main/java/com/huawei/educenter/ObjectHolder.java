/*
 * A Holders.Holder specialised to Object, with a protected no-argument constructor.
 */
package com.huawei.educenter;

class ObjectHolder extends Holders.Holder<Object> {

    protected ObjectHolder() {
    }
}
