/*
 * Implemented by card data that can produce the CardDataNode representing it.
 */
package com.huawei.educenter;

/**
 * Card data that makes its own tree node.
 */
public interface CardDataNodeProvider {
    CardDataNode createDataNode();
}
