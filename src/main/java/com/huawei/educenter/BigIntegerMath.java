/*
 * Math helpers over BigInteger, with log constants and an integer division that rounds by a chosen
 * mode.
 */
package com.huawei.educenter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class BigIntegerMath {
    private static final double LN10 = Math.log(10.0d);
    private static final double LN2 = Math.log(2.0d);

    static final BigInteger hexValue = new BigInteger("16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);

    /**
     * Divides at scale 0, so 7/2 gives 4 under HALF_UP and 3 under FLOOR.
     */
    public static BigInteger divideRounded(BigInteger p, BigInteger q, RoundingMode mode) {
        return new BigDecimal(p).divide(new BigDecimal(q), 0, mode).toBigIntegerExact();
    }
}
