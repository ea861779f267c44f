/*
 * Holds the free dialogue's screen state as LiveData and links it to the shared
 * DialogueEventReporter. The reporter's state changes reach dialogueState through onStateChanged,
 * and the screens' clicks go back to the reporter as DialogueEvents through handleEvent. Example
 * replies come from AiDialogueState's keywords and are stepped through by nextExample, which also
 * stores the current one as AiDialogueState's hint. The model adds itself as a listener when it is
 * built and removes itself in onCleared.
 */
package com.huawei.educenter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * Conversation state of the free dialogue as LiveData for its screens and bindings. It follows the
 * dialogue state machine and turns the screens' clicks into dialogue events.
 */
public class ChatViewModel extends ViewModel implements DialogueStateListener {
    private final MutableLiveData<ConversationState> dialogueState = new MutableLiveData<>();
    private final MutableLiveData<String> robotText = new MutableLiveData<>();
    private final MutableLiveData<String> childText = new MutableLiveData<>();
    private final MutableLiveData<String> replyText = new MutableLiveData<>();
    private final MutableLiveData<String> tips = new MutableLiveData<>();
    private final MutableLiveData<String> guideText = new MutableLiveData<>();
    private final MutableLiveData<Integer> idleLevel = new MutableLiveData<>();

    /**
     * Index of the example reply shown from AiDialogueState's keywords; -1 before the first one.
     */
    private int exampleIndex = -1;

    public ChatViewModel() {
        // The current state is read before the listener is added, so the first value does not wait
        // for the next change. LiveData.setValue must run on the main thread, so the model has to
        // be built there.
        dialogueState.setValue(DialogueEventReporter.getInstance().getCurrentState());
        DialogueEventReporter.getInstance().addListener(this);
    }

    @Override
    public void onStateChanged(ConversationState state) {
        dialogueState.setValue(state);
    }

    public MutableLiveData<ConversationState> getDialogueState() {
        return dialogueState;
    }

    /**
     * Returns the same LiveData as getDialogueState; both names expose one state.
     */
    public MutableLiveData<ConversationState> getConversationState() {
        return dialogueState;
    }

    public MutableLiveData<String> getRobotText() {
        return robotText;
    }

    public MutableLiveData<String> getChildText() {
        return childText;
    }

    public MutableLiveData<String> getReplyText() {
        return replyText;
    }

    public MutableLiveData<String> getTips() {
        return tips;
    }

    public MutableLiveData<String> getGuideText() {
        return guideText;
    }

    /**
     * 1 to 3: the user has been silent for that many 10 s periods; 4: the dialogue ends.
     */
    public MutableLiveData<Integer> getIdleLevel() {
        return idleLevel;
    }

    /**
     * Moves the state machine to state without an event (a screen resuming at a known step) and
     * shows it.
     */
    public void setState(ConversationState state) {
        // The reporter is updated first. The direct setValue then shows the state here whether or
        // not the reporter calls onStateChanged for it.
        DialogueEventReporter.getInstance().setCurrentState(state);
        dialogueState.setValue(state);
    }

    /**
     * Shows state on this screen only; the state machine is left as it is.
     */
    public void setDialogueState(ConversationState state) {
        dialogueState.setValue(state);
    }

    public void setReplyText(String text) {
        replyText.setValue(text);
    }

    /**
     * The user's recognised sentence, shown as the child's text.
     */
    public void setQuestion(String question) {
        childText.setValue(question);
    }

    /**
     * The robot's line in the guide.
     */
    public void setGuideText(String text) {
        guideText.setValue(text);
        // The same line goes to both guideText and robotText, so views bound to either one show
        // it.
        robotText.setValue(text);
    }

    /**
     * Guide: shows the first example reply as the child's text.
     */
    public void setExampleShown(boolean shown) {
        if (shown) {
            // Resetting to -1 makes nextExample start at index 0, the first keyword.
            exampleIndex = -1;
            childText.setValue(nextExample());
        }
    }

    /**
     * Guide: shows the next example reply.
     */
    public void setExampleChanged(boolean changed) {
        if (changed) {
            childText.setValue(nextExample());
        }
    }

    /**
     * Shows the example replies (tips); outside the guide this also moves the dialogue to them.
     * Only the screen waiting for the user's reply offers them.
     */
    public void onReplyClick(boolean fromGuide) {
        // Outside the guide the click only counts in WAITING_REPLY; in any other state nothing
        // changes, not even the tips.
        if (!fromGuide && dialogueState.getValue() != ConversationState.WAITING_REPLY) {
            return;
        }
        // Tips always restart from the first example, because -1 plus 1 gives index 0.
        exampleIndex = -1;
        tips.setValue(nextExample());
        if (!fromGuide) {
            handleEvent(DialogueEvent.CLICK_EXAMPLE);
        }
    }

    /**
     * Changes to the next example reply, while the examples are shown.
     */
    public void onRollbackClick(boolean fromGuide) {
        // Outside the guide only VIEW_TIPS accepts the change. The index is not reset, so the next
        // example follows the one shown.
        if (!fromGuide && dialogueState.getValue() != ConversationState.VIEW_TIPS) {
            return;
        }
        tips.setValue(nextExample());
        if (!fromGuide) {
            handleEvent(DialogueEvent.CLICK_CHANGE);
        }
    }

    /**
     * Steps through the example replies, wrapping at the end, and keeps the current one as the
     * hint that the speaker reads.
     */
    private String nextExample() {
        List<String> examples = AiDialogueState.getInstance().getKeywords();
        String example = "";
        if (examples != null && !examples.isEmpty()) {
            // Wraps with modulo: with 3 keywords the index goes 0, 1, 2, 0. An index left past the
            // end of a list that shrank also wraps back into range.
            exampleIndex = (exampleIndex + 1) % examples.size();
            example = examples.get(exampleIndex);
        }
        // The hint is replaced on every step, also when the keyword list is null or empty.
        AiDialogueState.getInstance().setHint(example);
        return example;
    }

    public void startRecording() {
        handleEvent(DialogueEvent.CLICK_START_REPLY);
    }

    /**
     * Ends the user's turn; the recognised text then arrives through FreeDialogueAsrHandler.
     */
    public void stopRecording() {
        // The end event is reported before the recogniser is told to stop listening.
        handleEvent(DialogueEvent.CLICK_END_REPLY);
        SpeechRecognitionManager.getInstance().stopListening();
    }

    public void handleEvent(DialogueEvent event) {
        DialogueEventReporter.getInstance().report(event);
    }

    /**
     * Called by DialogueTimeoutTimer on the main thread.
     */
    public void onTimeoutState(int level) {
        // Values follow getIdleLevel: 1 to 3 for silent periods and 4 for the end; release sets
        // the level to 0.
        idleLevel.setValue(level);
    }

    /**
     * The main screen is closing: its idle level and tips must not carry over to the next one.
     */
    public void release() {
        // 0 lies outside the 1 to 4 range, so observers see no idle level. The tips become null
        // and the example index goes back to before the first example.
        idleLevel.setValue(0);
        tips.setValue(null);
        exampleIndex = -1;
    }

    @Override
    protected void onCleared() {
        // Removes this model from the shared reporter, which would otherwise keep holding it and
        // pushing states to it after it is cleared.
        DialogueEventReporter.getInstance().removeListener(this);
    }
}
