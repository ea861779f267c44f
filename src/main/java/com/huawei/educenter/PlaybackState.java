/*
 * A mutable holder of one session's step, phase, pause flag and deferred action. Its volatile
 * fields let them be shared across threads. Each field is read and written on its own, so a
 * combined change, such as pausing and storing an action, is not atomic.
 */
package com.huawei.educenter;

/**
 * State of one AI English session: the step it is at (2 AI speaking, 3 waiting for the user, 4
 * user speaking, 7 replaying the sentence, 8 notice playing), the test phase, whether the screen
 * is paused, and the action deferred while paused.
 */
public class PlaybackState implements StateProvider {
    private volatile int state;
    private volatile int phase;
    private volatile boolean paused;
    private volatile PendingAction pendingAction;

    @Override
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public PendingAction getPendingAction() {
        return pendingAction;
    }

    /**
     * Starts out null. Storing a new action replaces any earlier one, so only the last deferred
     * action survives.
     */
    public void setPendingAction(PendingAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * An action held back while paused, run again on resume.
     */
    public static class PendingAction {
        /**
         * One of the action codes the session uses; stored and returned unchanged.
         */
        private final int action;
        private final boolean isCurrent;

        public PendingAction(int action, boolean isCurrent) {
            this.action = action;
            this.isCurrent = isCurrent;
        }

        public int getAction() {
            return action;
        }

        public boolean isCurrent() {
            return isCurrent;
        }
    }
}
