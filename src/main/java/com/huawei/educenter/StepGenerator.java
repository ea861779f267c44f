/*
 * One synchronized counter. generate and next both increment it and return the new value, and
 * generate also logs it. getStep reads the counter without changing it.
 */
package com.huawei.educenter;

/**
 * Counts the pages shown in this process: each page shown starts a new step, and cards and
 * exposures shown on it carry that step.
 */
public final class StepGenerator {
    /**
     * Starts at 0, so the first step handed out is 1.
     */
    private static int step;

    private StepGenerator() {
    }

    public static synchronized int generate(String page) {
        // Logs step + 1 before the increment, which is the value the next line returns.
        AppLog.debug("StepGenerator", page + " step " + (step + 1));
        return ++step;
    }

    /**
     * A fresh step for a card attached outside a page's start.
     */
    public static synchronized int next() {
        return ++step;
    }

    public static synchronized int getStep() {
        return step;
    }
}
