package com.huawei.quickcard.framework;

/**
 * A card component that is not a view of its own but is drawn by its parent.
 */
public interface IVirtualView {
}
