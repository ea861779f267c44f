/*
 * Abstract base that gives subclasses one settable Reference field.
 */
package com.huawei.educenter;

public abstract class ReferenceHolder {

    protected Reference reference;

    public Reference getReference() {
        return reference;
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }
}
