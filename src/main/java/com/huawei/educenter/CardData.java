package com.huawei.educenter;

/**
 * Data a card-kit node hands on to each of its cards.
 */
public interface CardData {
}
