package com.huawei.educenter;

/** Supplies the data a card of a CardContext2 shows. */
public interface DataProvider {
}
