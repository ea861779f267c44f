/*
 * Static helpers that throw on a null argument or a false condition, and that cut a throwable's
 * stack trace down to the frames after a given class.
 */
package com.huawei.educenter;

/**
 * Argument checks and stack-trace trimming shared by the library copies in this package.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Drops the frames up to the last one of the named class, so the trace starts at its caller.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] trace = throwable.getStackTrace();
        // last stays -1 when the class is not in the trace, so the copy from index 0 keeps every
        // frame. With the class at frames 0 and 2 of 5 frames, only frames 3 and 4 are kept.
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (classNameToDrop.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
