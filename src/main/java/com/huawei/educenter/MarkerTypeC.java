/*
 * Empty interface; it declares no methods, constants or defaults.
 */
package com.huawei.educenter;

public interface MarkerTypeC {
}
