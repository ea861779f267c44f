/*
 * A table-driven conversation state machine. A fixed list of transitions each names a source
 * state, an event, a target state and an optional action. handleEvent looks up the first
 * transition that matches the current state and event, moves to its target, and notifies listeners
 * with the new state before running the action. An event with no matching transition leaves the
 * state unchanged, logs a warning and posts true to the "action_exception_exit" LiveEventBus
 * channel. The machine starts in INITIAL, and nothing here synchronizes state or listeners.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogueStateMachine {
    /**
     * Scanned in list order and the first match wins, so a later entry with the same source and
     * event would never fire. The action objects are built once with the machine and reused on
     * every firing. Typical path: INITIAL plus GET_GREETING_SENTENCE goes to
     * INTENT_RESOURCE_REQUEST and runs IntentResourceRequestAction(false); OBTAIN_DATA_SUCCESS
     * moves on to GREETING; PLAY_TTS_FINISH moves to INTENT_REQUEST and runs
     * IntentRequestAction(false, false). Retry entries pass true as the first flag and the
     * continue entries pass true as the second. FINAL is never a source, so any event there takes
     * the exception-exit path.
     */
    private final List<DialogueTransition> transitions = Arrays.asList(
            DialogueTransition.builder().setSource(ConversationState.INITIAL).setEvent(DialogueEvent.GET_GREETING_SENTENCE)
                    .setTarget(ConversationState.INTENT_RESOURCE_REQUEST)
                    .setAction(new IntentResourceRequestAction(false)).build(), // 0
            DialogueTransition.builder().setSource(ConversationState.INTENT_RESOURCE_REQUEST)
                    .setEvent(DialogueEvent.OBTAIN_DATA_SUCCESS)
                    .setTarget(ConversationState.GREETING).build(), // 1
            DialogueTransition.builder().setSource(ConversationState.GREETING).setEvent(DialogueEvent.PLAY_TTS_FINISH)
                    .setTarget(ConversationState.INTENT_REQUEST)
                    .setAction(new IntentRequestAction(false, false)).build(), // 2
            DialogueTransition.builder().setSource(ConversationState.INTENT_REQUEST).setEvent(DialogueEvent.OBTAIN_DATA_SUCCESS)
                    .setTarget(ConversationState.ROBOT_SPEAKING).build(), // 3
            DialogueTransition.builder().setSource(ConversationState.INTENT_RESOURCE_REQUEST)
                    .setEvent(DialogueEvent.OBTAIN_DATA_FAILED)
                    .setTarget(ConversationState.OBTAIN_GREETING_FAILED).build(), // 4
            DialogueTransition.builder().setSource(ConversationState.INTENT_RESOURCE_REQUEST)
                    .setEvent(DialogueEvent.RETRY_FAILED)
                    .setTarget(ConversationState.EXCEPTION_EXIT).build(), // 5
            DialogueTransition.builder().setSource(ConversationState.ROBOT_SPEAKING).setEvent(DialogueEvent.FIRST_USE)
                    .setTarget(ConversationState.NEW_GUIDE).build(), // 6
            DialogueTransition.builder().setSource(ConversationState.ROBOT_SPEAKING)
                    .setEvent(DialogueEvent.TOPIC_LIST_IS_EMPTY)
                    .setTarget(ConversationState.WAITING_REPLY).build(), // 7
            DialogueTransition.builder().setSource(ConversationState.ROBOT_SPEAKING)
                    .setEvent(DialogueEvent.TOPIC_LIST_IS_NOT_EMPTY)
                    .setTarget(ConversationState.TOPIC_SELECTION).build(), // 8
            DialogueTransition.builder().setSource(ConversationState.TOPIC_SELECTION).setEvent(DialogueEvent.SELECT_TOPIC)
                    .setTarget(ConversationState.INTENT_REQUEST)
                    .setAction(new IntentRequestAction(false, false)).build(), // 9
            DialogueTransition.builder().setSource(ConversationState.INTENT_REQUEST)
                    .setEvent(DialogueEvent.OBTAIN_DATA_FAILED)
                    .setTarget(ConversationState.OBTAIN_DIALOG_FAILED).build(), // 10
            DialogueTransition.builder().setSource(ConversationState.INTENT_REQUEST)
                    .setEvent(DialogueEvent.RETRY_FAILED)
                    .setTarget(ConversationState.EXCEPTION_EXIT).build(), // 11
            DialogueTransition.builder().setSource(ConversationState.INTENT_REQUEST)
                    .setEvent(DialogueEvent.USER_FINISH_INTENT)
                    .setTarget(ConversationState.FINISH_CONFIRM).build(), // 12
            DialogueTransition.builder().setSource(ConversationState.INTENT_REQUEST)
                    .setEvent(DialogueEvent.ROBOT_FINISH_INTENT)
                    .setTarget(ConversationState.TOPIC_FINISH).build(), // 13
            DialogueTransition.builder().setSource(ConversationState.TOPIC_FINISH)
                    .setEvent(DialogueEvent.PLAY_TOPIC_ENDING_WORDS)
                    .setTarget(ConversationState.FINISH_CONFIRM).build(), // 14
            DialogueTransition.builder().setSource(ConversationState.NEW_GUIDE)
                    .setEvent(DialogueEvent.CLICK_START_REPLY)
                    .setTarget(ConversationState.USER_REPLY_START)
                    .setAction(new FreeDialogueAsrHandler()).build(), // 15
            DialogueTransition.builder().setSource(ConversationState.WAITING_REPLY)
                    .setEvent(DialogueEvent.CLICK_SPEAKER).setTarget(ConversationState.WAITING_REPLY).build(), // 16
            DialogueTransition.builder().setSource(ConversationState.WAITING_REPLY)
                    .setEvent(DialogueEvent.CLICK_START_REPLY)
                    .setTarget(ConversationState.USER_REPLY_START)
                    .setAction(new FreeDialogueAsrHandler()).build(), // 17
            DialogueTransition.builder().setSource(ConversationState.WAITING_REPLY).setEvent(DialogueEvent.CLICK_EXAMPLE)
                    .setTarget(ConversationState.VIEW_TIPS).build(), // 18
            DialogueTransition.builder().setSource(ConversationState.WAITING_REPLY)
                    .setEvent(DialogueEvent.NO_RESPONSE_A_WHILE)
                    .setTarget(ConversationState.NO_RESPONSE).build(), // 19
            DialogueTransition.builder().setSource(ConversationState.VIEW_TIPS).setEvent(DialogueEvent.CLICK_BACK)
                    .setTarget(ConversationState.WAITING_REPLY).build(), // 20
            DialogueTransition.builder().setSource(ConversationState.VIEW_TIPS).setEvent(DialogueEvent.CLICK_SPEAKER)
                    .setTarget(ConversationState.VIEW_TIPS).build(), // 21
            DialogueTransition.builder().setSource(ConversationState.VIEW_TIPS).setEvent(DialogueEvent.CLICK_CHANGE)
                    .setTarget(ConversationState.VIEW_TIPS).build(), // 22
            DialogueTransition.builder().setSource(ConversationState.VIEW_TIPS).setEvent(DialogueEvent.CLICK_START_REPLY)
                    .setTarget(ConversationState.USER_REPLY_START_ON_TIPS)
                    .setAction(new FreeDialogueAsrHandler()).build(), // 23
            DialogueTransition.builder().setSource(ConversationState.USER_REPLY_START_ON_TIPS)
                    .setEvent(DialogueEvent.CLICK_END_REPLY)
                    .setTarget(ConversationState.USER_REPLY_END_ON_TIPS).build(), // 24
            DialogueTransition.builder().setSource(ConversationState.USER_REPLY_END_ON_TIPS)
                    .setEvent(DialogueEvent.IDENTIFY_SUCCEEDED)
                    .setTarget(ConversationState.IDENTIFY_SUCCEEDED).build(), // 25
            DialogueTransition.builder().setSource(ConversationState.NO_RESPONSE)
                    .setEvent(DialogueEvent.CLICK_START_REPLY)
                    .setTarget(ConversationState.USER_REPLY_START)
                    .setAction(new FreeDialogueAsrHandler()).build(), // 26
            DialogueTransition.builder().setSource(ConversationState.NO_RESPONSE)
                    .setEvent(DialogueEvent.NO_RESPONSE_TIMEOUT)
                    .setTarget(ConversationState.FINAL).build(), // 27
            DialogueTransition.builder().setSource(ConversationState.OBTAIN_DIALOG_FAILED).setEvent(DialogueEvent.CLICK_RETRY)
                    .setTarget(ConversationState.INTENT_REQUEST)
                    .setAction(new IntentRequestAction(true, false)).build(), // 28
            DialogueTransition.builder().setSource(ConversationState.OBTAIN_DIALOG_FAILED).setEvent(DialogueEvent.CLICK_FINISH)
                    .setTarget(ConversationState.FINAL).build(), // 29
            DialogueTransition.builder().setSource(ConversationState.OBTAIN_GREETING_FAILED)
                    .setEvent(DialogueEvent.CLICK_RETRY)
                    .setTarget(ConversationState.INTENT_RESOURCE_REQUEST)
                    .setAction(new IntentResourceRequestAction(true)).build(), // 30
            DialogueTransition.builder().setSource(ConversationState.OBTAIN_GREETING_FAILED)
                    .setEvent(DialogueEvent.CLICK_FINISH)
                    .setTarget(ConversationState.FINAL).build(), // 31
            DialogueTransition.builder().setSource(ConversationState.EXCEPTION_EXIT).setEvent(DialogueEvent.SHOW_TOAST)
                    .setTarget(ConversationState.FINAL).build(), // 32
            DialogueTransition.builder().setSource(ConversationState.FINISH_CONFIRM).setEvent(DialogueEvent.CLICK_FINISH)
                    .setTarget(ConversationState.FINAL).build(), // 33
            DialogueTransition.builder().setSource(ConversationState.FINISH_CONFIRM).setEvent(DialogueEvent.CLICK_CONTINUE)
                    .setTarget(ConversationState.INTENT_REQUEST)
                    .setAction(new IntentRequestAction(false, true)).build(), // 34
            DialogueTransition.builder().setSource(ConversationState.OBTAIN_CONTINUE_FAILED)
                    .setEvent(DialogueEvent.CLICK_RETRY)
                    .setTarget(ConversationState.INTENT_REQUEST)
                    .setAction(new IntentRequestAction(true, true)).build(), // 35
            DialogueTransition.builder().setSource(ConversationState.INTENT_REQUEST)
                    .setEvent(DialogueEvent.OBTAIN_CONTINUE_DATA_FAILED)
                    .setTarget(ConversationState.OBTAIN_CONTINUE_FAILED).build(), // 36
            DialogueTransition.builder().setSource(ConversationState.USER_REPLY_START)
                    .setEvent(DialogueEvent.CLICK_END_REPLY)
                    .setTarget(ConversationState.USER_REPLY_END).build(), // 37
            DialogueTransition.builder().setSource(ConversationState.USER_REPLY_START)
                    .setEvent(DialogueEvent.REPLY_TIMEOUT)
                    .setTarget(ConversationState.USER_REPLY_END).build(), // 38
            DialogueTransition.builder().setSource(ConversationState.USER_REPLY_END)
                    .setEvent(DialogueEvent.IDENTIFY_FAILED)
                    .setTarget(ConversationState.WAITING_REPLY).build(), // 39
            DialogueTransition.builder().setSource(ConversationState.USER_REPLY_END_ON_TIPS)
                    .setEvent(DialogueEvent.IDENTIFY_FAILED)
                    .setTarget(ConversationState.VIEW_TIPS).build(), // 40
            DialogueTransition.builder().setSource(ConversationState.USER_REPLY_END)
                    .setEvent(DialogueEvent.IDENTIFY_SUCCEEDED)
                    .setTarget(ConversationState.IDENTIFY_SUCCEEDED).build(), // 41
            DialogueTransition.builder().setSource(ConversationState.IDENTIFY_SUCCEEDED)
                    .setEvent(DialogueEvent.CLICK_SCREEN)
                    .setTarget(ConversationState.VIEW_REPLY).build(), // 42
            DialogueTransition.builder().setSource(ConversationState.IDENTIFY_SUCCEEDED)
                    .setEvent(DialogueEvent.STAY_A_WHILE)
                    .setTarget(ConversationState.INTENT_REQUEST)
                    .setAction(new IntentRequestAction(false, false)).build(), // 43
            DialogueTransition.builder().setSource(ConversationState.VIEW_REPLY)
                    .setEvent(DialogueEvent.CLICK_CONTINUE)
                    .setTarget(ConversationState.INTENT_REQUEST)
                    .setAction(new IntentRequestAction(false, false)).build() // 44
    );

    /**
     * Read by findTransition; written only through setState.
     */
    private ConversationState state;
    /**
     * Notified in registration order. Adding or removing a listener from inside onStateChanged
     * would break the ArrayList iteration in notifyListeners with ConcurrentModificationException.
     */
    private final List<DialogueStateListener> listeners = new ArrayList<>();

    public DialogueStateMachine() {
        // Set directly, with no notification, since no listener can be registered yet.
        setState(ConversationState.INITIAL);
    }

    /**
     * 根据事件和当前状态，获取对应的状态流转
     *
     * @param event 事件
     * @return 状态流转
     */
    private DialogueTransition findTransition(DialogueEvent event) {
        for (DialogueTransition transition : transitions) {
            // Both the event and the current state must be equal. A null event never matches,
            // because equals(null) is false.
            if (transition.getEvent().equals(event) && transition.getSource().equals(state)) {
                return transition;
            }
        }
        // Null tells handleEvent to take the exception-exit path.
        return null;
    }

    private void notifyListeners() {
        for (DialogueStateListener listener : listeners) {
            // getState is read on each call, so a listener that calls setState changes the state
            // the later listeners receive.
            listener.onStateChanged(getState());
        }
    }

    public void addListener(DialogueStateListener listener) {
        listeners.add(listener);
    }

    /**
     * 处理事件
     *
     * @param event 事件
     */
    public void handleEvent(DialogueEvent event) {
        DialogueTransition transition = findTransition(event);
        if (transition != null) {
            // The state changes before listeners and the action run, so both see the target state.
            // An action that calls handleEvent synchronously starts its lookup from this target.
            setState(transition.getTarget());
            notifyListeners();
            if (transition.getAction() != null) {
                // Runs after every listener has returned; transitions built without an action skip
                // this step.
                transition.getAction().execute();
            }
            return;
        }
        // The state stays as it was; only the warning and the bus signal follow.
        AppLog.warn2("DialogueStatusMachine",
                "getDialogueTransaction is null. state: " + state + ", event: " + event);
        // Only posts the signal; the machine does not move to EXCEPTION_EXIT by itself.
        LiveEventBus.get("action_exception_exit").setValue(true);
    }

    public ConversationState getState() {
        return state;
    }

    /**
     * Removes the first equal listener; removing one that is not registered does nothing.
     */
    public void removeListener(DialogueStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Bypasses the transition table: no listener is notified and no action runs.
     */
    public void setState(ConversationState state) {
        this.state = state;
    }
}
