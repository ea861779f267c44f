/*
 * Callback interface that receives the clicked card and its position.
 */
package com.huawei.educenter;

/**
 * Hears clicks on a card, with the card's position.
 */
public interface OnCardClickListener {
    void onClick(int position, CardBase card);
}
