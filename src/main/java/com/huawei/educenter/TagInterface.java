/*
 * Empty marker interface; it declares no methods for implementers.
 */
package com.huawei.educenter;

public interface TagInterface {
}
