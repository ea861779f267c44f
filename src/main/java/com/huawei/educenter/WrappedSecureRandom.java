/*
 * Exposes a Drbg through the SecureRandom API. The Drbg is built on the first nextBytes call from
 * the card loader and seed source, then generates output under the object lock. generateSeed reads
 * the seed source directly. setSeed reaches only the optional base random and never the Drbg.
 */
package com.huawei.educenter;

import java.security.SecureRandom;

public class WrappedSecureRandom
        extends SecureRandom {
    private final SecureRandom baseRandom;

    private final SeedSource entropyConfig;

    private final CardLoader algorithmProvider;

    private final boolean predictionResistance;

    /**
     * Null until the first nextBytes call, then reused. It is read and written only while holding
     * this object's lock.
     */
    private Drbg delegate;

    WrappedSecureRandom(SecureRandom baseRandom, SeedSource entropySource, CardLoader algorithmProvider, boolean predictionAntiold) {
        this.baseRandom = baseRandom;
        this.entropyConfig = entropySource;
        this.algorithmProvider = algorithmProvider;
        this.predictionResistance = predictionAntiold;
    }

    @Override
    public byte[] generateSeed(int seedSize) {
        // Seed bytes come from the seed source, not from the Drbg or the base random.
        return SeedUtil.generateSeed(this.entropyConfig, seedSize);
    }

    @Override
    public String getAlgorithm() {
        // The reported algorithm name is whatever name the card loader gives.
        return this.algorithmProvider.getCardName();
    }

    @Override
    public void nextBytes(byte[] bytes) {
        synchronized (this) {
            if (this.delegate == null) {
                // Built lazily, so creating the wrapper draws no entropy until output is
                // requested.
                this.delegate = this.algorithmProvider.createCard(this.entropyConfig);
            }
            // a negative result means the generator has to be reseeded before retrying
            if (this.delegate.generate(bytes, null, this.predictionResistance) < 0) {
                // After the reseed, generate is called once more with the same arguments, and its
                // result is not checked.
                this.delegate.reseed(null);
                this.delegate.generate(bytes, null, this.predictionResistance);
            }
        }
    }

    @Override
    public void setSeed(long seed) {
        synchronized (this) {
            // If there is no base random, the seed is ignored; in both cases the Drbg output is
            // unaffected.
            if (this.baseRandom != null) {
                this.baseRandom.setSeed(seed);
            }
        }
    }

    @Override
    public void setSeed(byte[] seedBytes) {
        synchronized (this) {
            if (this.baseRandom != null) {
                this.baseRandom.setSeed(seedBytes);
            }
        }
    }
}
