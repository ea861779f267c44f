package com.huawei.educenter;

import org.bouncycastle.math.ec.ECCurve;

public class CardStateChecks {
    public static boolean isCardLoaded(ECCurve cardState) {
        throw null;
    }

    public static boolean isCardReady(ECCurve cardState) {
        throw null;
    }
}
