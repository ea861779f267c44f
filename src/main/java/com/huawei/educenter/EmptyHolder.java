/*
 * An empty final class with no members, behavior or state.
 */
package com.huawei.educenter;

public final class EmptyHolder {
}
