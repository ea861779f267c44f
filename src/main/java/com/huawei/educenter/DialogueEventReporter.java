/*
 * Keeps one DialogueStateMachine and feeds it every event on the main thread. Calls already on the
 * main thread run at once; calls from other threads are posted to a main-looper handler and run in
 * the order they were posted. State reads, forced states and listener changes act directly on the
 * calling thread. release clears queued events and swaps in a fresh machine.
 */
package com.huawei.educenter;

import android.os.Handler;
import android.os.Looper;

/**
 * Single entry for dialogue events: feeds them to one state machine on the main thread, so state
 * changes reach the view models in order.
 */
public class DialogueEventReporter {
    private static final DialogueEventReporter INSTANCE = new DialogueEventReporter();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DialogueStateMachine stateMachine = new DialogueStateMachine();

    private DialogueEventReporter() {
    }

    public static DialogueEventReporter getInstance() {
        return INSTANCE;
    }

    public void report(DialogueEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stateMachine.handleEvent(event);
        } else {
            // The posted task reads the stateMachine field when it runs, not when it is posted.
            mainHandler.post(() -> stateMachine.handleEvent(event));
        }
    }

    public ConversationState getCurrentState() {
        return stateMachine.getState();
    }

    /**
     * Forces the state without an event, e.g. when a screen resumes at a known step.
     */
    public void setCurrentState(ConversationState state) {
        stateMachine.setState(state);
    }

    public void addListener(DialogueStateListener listener) {
        stateMachine.addListener(listener);
    }

    public void removeListener(DialogueStateListener listener) {
        stateMachine.removeListener(listener);
    }

    /**
     * Ends the dialogue: drops pending events and starts the next one from INITIAL with no
     * listeners.
     */
    public void release() {
        // The null token removes every pending event. Listeners of the old machine go with it and
        // must be added again.
        mainHandler.removeCallbacksAndMessages(null);
        stateMachine = new DialogueStateMachine();
    }
}
