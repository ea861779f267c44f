/*
 * A singleton factory whose createDefault hands out a new ThreadLocalRandom2 as the CounterSource
 * on every call.
 */
package com.huawei.educenter;

/**
 * Picks the platform's default CounterSource: one backed by the current thread's random generator.
 */
public final class PlatformSupport {
    public static final PlatformSupport INSTANCE = new PlatformSupport();

    private PlatformSupport() {
    }

    public CounterSource createDefault() {
        return new ThreadLocalRandom2();
    }
}
