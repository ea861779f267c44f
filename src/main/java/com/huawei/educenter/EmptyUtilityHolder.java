/*
 * Final class with no members, holding no state or behavior.
 */
package com.huawei.educenter;

public final class EmptyUtilityHolder {
}
