/*
 * Calls a session controller makes to switch the screen between the AI speaking, the user
 * recording, replay, the opening guide and the scored sentence; timeout calls also arrive through
 * TimeoutListener.
 */
package com.huawei.educenter;

import android.text.SpannableStringBuilder;

/**
 * The screen of an AI English session, as the session's controller drives it.
 */
public interface AiEnTrainView extends TimeoutListener {
    /**
     * The current sentence starts (true) or stops (false) being replayed.
     */
    void switchCorpusPlayStatus(boolean playing);

    /**
     * The AI says the sentence text.
     */
    void turnToAISpeak(String text);

    /**
     * The user's recording starts (true) or ends (false).
     */
    void switchRecordStatus(boolean recording);

    void startAiSpeakAnimation();

    /**
     * The user is to say the sentence text.
     */
    void turnToUserSpeak(String text);

    /**
     * The guide before the first sentence.
     */
    void guideStatus();

    /**
     * The sentence with its words coloured by the assessment.
     */
    void showTestResult(SpannableStringBuilder result);

    void resetRoleAnimation();
}
