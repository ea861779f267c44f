/*
 * Enumerates two kinds, CLASS and NamedClass, with no attached behavior.
 */
package com.huawei.educenter;

public enum DeclarationKind {
    CLASS,
    NamedClass
}
