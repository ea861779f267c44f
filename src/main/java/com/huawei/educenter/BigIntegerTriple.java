/*
 * Holds three BigIntegers and a DSA validation object as a Bouncy Castle CipherParameters value.
 * Equality and hashing look only at the three numbers and never at the validation data.
 */
package com.huawei.educenter;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.DSAValidationParameters;

import java.math.BigInteger;

/**
 * Three BigIntegers plus DSA validation data. All three numbers must be non-null, or equals and
 * hashCode throw.
 */
public class BigIntegerTriple implements CipherParameters {

    private BigInteger third;

    private BigInteger first;

    private BigInteger second;

    private DSAValidationParameters context;

    /**
     * Stores each argument as given, with no checks or copies.
     */
    public BigIntegerTriple(BigInteger first, BigInteger second, BigInteger third, DSAValidationParameters context) {
        this.third = third;
        this.first = first;
        this.second = second;
        this.context = context;
    }

    public BigInteger getThird() {
        return third;
    }

    public BigInteger getFirst() {
        return first;
    }

    public BigInteger getSecond() {
        return second;
    }

    public DSAValidationParameters getContext() {
        return context;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BigIntegerTriple)) {
            return false;
        }

        BigIntegerTriple other = (BigIntegerTriple) o;

        // The validation context is ignored here, so two triples with equal numbers but different
        // contexts compare equal.
        return (other.getFirst().equals(first))
                && (other.getSecond().equals(second))
                && (other.getThird().equals(third));

    }

    @Override
    public int hashCode() {
        // XORs the three number hashes, matching equals, which uses the same three fields.
        return (this.getFirst().hashCode() ^ this.getSecond().hashCode() ^ this.getThird().hashCode());
    }
}
