/*
 * Supplies the calling thread's ThreadLocalRandom, so RandomSource.getCount draws from a
 * per-thread generator.
 */
package com.huawei.educenter;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * RandomSource implementation that uses {@link ThreadLocalRandom}.
 */

public final class ThreadLocalRandom2 extends RandomSource {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
