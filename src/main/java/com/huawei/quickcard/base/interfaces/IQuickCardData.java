/*
 * Implementers produce their own JSON text, so callers need not know their fields.
 */
package com.huawei.quickcard.base.interfaces;

/**
 * Card data that writes itself as JSON text.
 */
public interface IQuickCardData {
    String toJSON();
}
