package com.huawei.educenter;

/**
 * A reference that a ReferenceHolder keeps.
 */
public interface Reference {
}
