/*
 * Two static checks that report whether a curve is a prime-field or a binary-field elliptic curve.
 */
package com.huawei.educenter;

import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECCurve;

public class CardStateChecks {
    public static boolean isCardLoaded(ECCurve cardState) {
        return ECAlgorithms.isFpCurve(cardState);
    }

    public static boolean isCardReady(ECCurve cardState) {
        return ECAlgorithms.isF2mCurve(cardState);
    }
}
