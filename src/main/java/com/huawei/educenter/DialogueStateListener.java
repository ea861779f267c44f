/*
 * Registered through DialogueEventReporter.addListener; it is given only the state entered, not
 * the event that caused it.
 */
package com.huawei.educenter;

/**
 * Told the new state after each transition of the dialogue state machine.
 */
public interface DialogueStateListener {
    void onStateChanged(ConversationState state);
}
