/*
 * Empty abstract base class declaring no fields, methods or constructors.
 */
package com.huawei.educenter;

public abstract class AbstractBase {
}
