package com.huawei.educenter;

/** A source of time. */
public abstract class Clock {

    /**
     * Values from System.nanoTime are only meaningful as differences, not as wall-clock time.
     */
    private static final Clock INSTANCE = new Clock() {
        @Override
        public long nanoTime() {
            return System.nanoTime();
        }
    };

    /**
     * Protected so subclasses can supply another time source.
     */
    protected Clock() {}

    /**
     * Returns the default instance, backed by {@link System#nanoTime()}.
     */
    public static Clock getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the current time value in nanoseconds.
     */
    public abstract long nanoTime();
}
