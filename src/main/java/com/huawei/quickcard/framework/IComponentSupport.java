package com.huawei.quickcard.framework;

/**
 * A view that is a component of a card.
 */
public interface IComponentSupport {
}
