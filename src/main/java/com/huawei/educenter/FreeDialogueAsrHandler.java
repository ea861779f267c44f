/*
 * Runs one speech-recognition turn for the free dialogue. execute aborts TTS playback, installs
 * the result callback and starts recognizing. When recognition ends, the callback destroys the
 * recognizer and reads its text. It then either stores the text as the dialogue question and
 * reports IDENTIFY_SUCCEEDED, or reports IDENTIFY_FAILED and shows a failure toast.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.educenter.wear.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreeDialogueAsrHandler implements Executable {
    Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");

    private final AsrResultCallback recognitionListener = new AsrResultCallback() {
        @Override
        public void onRecognitionEnd() {
            SpeechRecognitionManager.getInstance().destroy();
            String questionStr = SpeechRecognitionManager.getInstance().getText();

            // Check whether chinese characters are recognized
            Matcher m = chinesePattern.matcher(questionStr);

            // Success needs non-empty text with no character in the pattern's range: "hello"
            // passes, while empty text or text holding any Chinese character fails.
            if (!TextUtils.isEmpty(questionStr) && !m.find()) {
                AiDialogueState.getInstance().setQuestion(questionStr);
                DialogueEventReporter.getInstance().report(DialogueEvent.IDENTIFY_SUCCEEDED);
            } else {
                DialogueEventReporter.getInstance().report(DialogueEvent.IDENTIFY_FAILED);
                ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(), AppContextHolder2.getInstance().getContext().getString(R.string.free_dialogue_asr_failed));
            }
        }

        @Override
        public void onStartingOfSpeech() {}
        @Override
        public void onState(int i) {}
    };

    @Override
    public void execute() {
        TtsWrapper.getInstance().abort();
        SpeechRecognitionManager.getInstance().setCallback(recognitionListener);
        SpeechRecognitionManager.getInstance().startRecognizing();
    }
}
