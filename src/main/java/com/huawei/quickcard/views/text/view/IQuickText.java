package com.huawei.quickcard.views.text.view;

/**
 * A text component of a card.
 */
public interface IQuickText {
}
