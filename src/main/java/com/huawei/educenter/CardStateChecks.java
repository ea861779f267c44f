package com.huawei.educenter;

public class CardStateChecks {
    public static boolean isCardLoaded(CardState cardState) {
        throw null;
    }

    public static boolean isCardReady(CardState cardState) {
        throw null;
    }
}
