/*
 * Empty interface declaring no methods, constants or default behavior.
 */
package com.huawei.educenter;

public interface MarkerTypeA {
}
