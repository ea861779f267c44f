/*
 * Runs a spoken-English training session: sentences from CorpusSentenceQueue are spoken through
 * TtsWrapper, the user's answer is recorded by an AssessmentRecorder, graded results arrive in
 * onDetailResult, and an EndSpokenTestRequest finally opens a report fragment or finishes the
 * activity. Every step goes through dispatchAction with an integer action. While paused, that
 * action is saved and onResume replays it. PlaybackState holds the shared state number that
 * decides which actions have any effect, and a phase number that decides how the end request is
 * sent and whether its response is used. Delayed steps are posted on uiHandler so that release can
 * drop them.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.aienglish.net.request.EndSpokenTestRequest;
import com.huawei.educenter.service.aienglish.net.response.EndSpokenTestResponse;
import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;
import com.huawei.educenter.service.aienglish.scenario.fragment.VoiceReportFragment;
import com.huawei.educenter.service.aienglish.scenario.protocol.VoiceReportFragmentProtocol;
import com.huawei.educenter.wear.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AiEnglishController implements AssessmentCallback {
    private final CorpusSentenceQueue corpusManager;
    private final PlaybackState playbackState;
    /**
     * Not final because release sets it to null. onPause, onResume and toggleRecording call it
     * without a null check, so they must not run after release.
     */
    private TimeoutReminder reminderTimer;
    private final AiEnTrainView view;
    private final TrainSessionParams eventListener;
    private final Activity activity;
    private final Resources resources;
    private final Handler uiHandler = new Handler();
    /**
     * At most one recorder is held. startRecording stops any earlier one before it creates a new
     * one, and stopRecording sets it to null.
     */
    private AssessmentRecorder speechTask;
    /**
     * The recognition result codes that trigger a retry prompt in onDetailResult. The constructor
     * fills it with 1, 2, 4 and 5, and any other non-zero code is only logged.
     */
    private final List<Integer> allowedCodes = new ArrayList();

    public AiEnglishController(Activity activity, AiEnTrainView aiEnglishView, TrainSessionParams eventCallback) {
        this.activity = activity;
        this.resources = activity.getResources();
        this.corpusManager = new CorpusSentenceQueue();
        this.playbackState = new PlaybackState();
        this.eventListener = eventCallback;
        this.view = aiEnglishView;
        this.reminderTimer = new TimeoutReminder(this.playbackState, aiEnglishView);
        // Phase 0 means release and onTimeReminderBack send no end request until a recorder has
        // been stopped.
        this.playbackState.setPhase(0);
        initAllowedCodes();
    }

    /**
     * The listener for replaying the current sentence lands here. It returns the state to 3, which
     * is the state that toggleRecording and playCurrentCorpus need before they can start anything.
     * The code is ignored.
     */
    private void onTtsFinished(int code) {
        this.view.switchCorpusPlayStatus(false);
        this.playbackState.setState(3);
    }

    private void onFirstGuideFinished(int code) {
        dispatch(2);
    }

    /**
     * Only state 8, the state set by showNoOperationNotice, goes back to 3. If recording or
     * playback has changed the state in the meantime, it is left as it is.
     */
    private void onTimeReminder(int state, int code) {
        if (this.playbackState.getState() == 8) {
            this.playbackState.setState(3);
        }
        AppLog.info2("AIEnController", "timeReminder " + state + " , resultCode " + code);
    }

    private void evaluateResult(Map<Integer, String> result) {
        handleResult(getCurrentText(), result);
    }

    /**
     * The failure path prompts the user, stops the reminder and the recorder (stopRecording sets
     * phase 1), then shows the same sentence again with isCurrent true.
     */
    private void onRecognitionError(int code) {
        showRetryPrompt(code);
        TimeoutReminder timeoutReminder = this.reminderTimer;
        if (timeoutReminder != null) {
            timeoutReminder.cancel();
        }
        stopRecording();
        dispatchAction(3, true);
    }

    private void onSpeakErrorNoticeDone(int code) {
        dispatchAction(3, true);
    }

    private void onSpeakSkipNoticeDone(int code) {
        dispatchAction(3, true);
    }

    private void onRetryPromptDone() {
        dispatch(2);
    }

    public void release() {
        TimeoutReminder timeoutReminder = this.reminderTimer;
        if (timeoutReminder != null) {
            timeoutReminder.cancel();
            this.reminderTimer = null;
        }
        AssessmentRecorder speechRecognitionTask = this.speechTask;
        if (speechRecognitionTask != null) {
            speechRecognitionTask.stopRecording();
            this.speechTask = null;
        }
        // Phase 1 means an answer was recorded, so the test is closed with ABORT_END. The callback
        // discards that result unless the phase has become 2.
        if (this.playbackState.getPhase() == 1) {
            sendEndTestRequest(EndSpokenTestRequest.ABORT_END);
        }
        // Drops every post that is still pending, such as the 2000 ms onRetryPromptDone and
        // onReminderTimeout tasks, so none of them runs after release.
        this.uiHandler.removeCallbacksAndMessages(null);
        TtsWrapper.getInstance().stop();
    }

    /**
     * Action 0 leads to playGuide, which in turn dispatches action 2 to start the first sentence.
     */
    public void start() {
        this.view.guideStatus();
        dispatch(0);
    }

    /**
     * Passes isCurrent false, so action 3 sent through here moves to the next queue entry instead
     * of repeating the current one.
     */
    public void dispatch(int action) {
        dispatchAction(action, false);
    }

    public void onTimeReminderBack(Activity activity2) {
        // After a recorded answer, moves to phase 2 and ends with NORMAL_END, so a report is shown
        // instead of just finishing.
        if (this.playbackState.getPhase() == 1) {
            this.playbackState.setPhase(2);
            sendEndTestRequest(EndSpokenTestRequest.NORMAL_END);
            return;
        }
        AppLog.info2("AIEnController", "Time reminder do finish");
        activity2.finish();
    }

    /**
     * Reached 2000 ms after the AI line has been spoken. With isCurrent false, retryRecording
     * calls next(), so the text the user must say is the entry after the one just spoken.
     */
    private void onReminderTimeout() {
        dispatchAction(3, false);
    }

    /**
     * The paused flag is set first, so any dispatch that arrives afterwards is stored instead of
     * run.
     */
    public void onPause() {
        AppLog.info2("AIEnController", "onPause");
        this.playbackState.setPaused(true);
        this.reminderTimer.cancel();
        AssessmentRecorder speechRecognitionTask = this.speechTask;
        if (speechRecognitionTask != null) {
            speechRecognitionTask.stopRecording();
        }
        TtsWrapper.getInstance().stop();
    }

    /**
     * The reminder restarts only if the state was 3 when paused. The stored action is dispatched
     * after the paused flag is cleared, so it runs instead of being stored again, and it is then
     * cleared so it runs once.
     */
    public void onResume() {
        boolean isPaused = this.playbackState.isPaused();
        AppLog.info2("AIEnController", "onResume, is from paused: " + isPaused);
        if (isPaused) {
            this.playbackState.setPaused(false);
            if (this.playbackState.getState() == 3) {
                AppLog.info2("AIEnController", "Resuming timing");
                this.reminderTimer.scheduleTimer();
            }
            if (this.playbackState.getPendingAction() != null) {
                PlaybackState.PendingAction pendingAction = this.playbackState.getPendingAction();
                AppLog.info2("AIEnController", "Get action: " + pendingAction.getAction() + " , " + pendingAction.isCurrent());
                dispatchAction(pendingAction.getAction(), pendingAction.isCurrent());
                this.playbackState.setPendingAction(null);
            }
        }
    }

    @Override
    public void onDetailResult(int resultCode, Map<Integer, String> map) {
        AppLog.info2("AIEnController", "code " + resultCode + " , map is null [" + (map == null) + "]");
        if (resultCode == 0 && map != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    AiEnglishController.this.evaluateResult(map);
                }
            });
        } else if (this.allowedCodes.contains(resultCode)) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    AiEnglishController.this.onRecognitionError(resultCode);
                }
            });
        }
    }

    /**
     * Action 5 acts as a toggle. State 4 (recording) is refused. State 8 aborts the notice and
     * falls to 3, which then starts playback. State 3 plays the sentence and sets state 7. State 7
     * aborts playback back to 3. If the current text is empty, no playback change happens.
     */
    private void playCurrentCorpus() {
        if (this.playbackState.getState() == 4) {
            AppLog.warn2("AIEnController", "User speaking, can't play current corpus");
            return;
        }
        if (this.playbackState.getState() == 8) {
            AppLog.verbose("AIEnController", "User request play current corpus, abort tts");
            TtsWrapper.getInstance().abort();
            this.playbackState.setState(3);
        }
        String currentText = this.corpusManager.current();
        if (!TextUtils.isEmpty(currentText)) {
            if (this.playbackState.getState() == 3) {
                this.view.switchCorpusPlayStatus(true);
                TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), currentText, new SelectionListener() {
                    @Override
                    public final void onIndexSelected(int i) {
                        AiEnglishController.this.onTtsFinished(i);
                    }
                });
                this.playbackState.setState(7);
            } else if (this.playbackState.getState() == 7) {
                this.view.switchCorpusPlayStatus(false);
                TtsWrapper.getInstance().abort();
                this.playbackState.setState(3);
            }
        }
    }

    /**
     * Sets phase 3 before the request, so notifyResult reports (1, 4) instead of (1, 3). Reached
     * through dispatch(1) once the queue has no more text.
     */
    private void startSpokenTest() {
        this.playbackState.setState(6);
        this.playbackState.setPhase(3);
        sendEndTestRequest(EndSpokenTestRequest.NORMAL_END);
    }

    /**
     * The flag is read with a default of true and then cleared whether or not the guide plays, so
     * the spoken guide appears only on the first run. Later runs go straight to action 2. When the
     * guide does play, its listener dispatches action 2.
     */
    private void playGuide() {
        this.playbackState.setState(1);
        if (IsFlagPreferences.getInstance().getFlag("FIRST_TIME_DO_AI_ENGLISH_TRAIN", true)) {
            TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), getString(R.string.ai_en_first_time_guide), new SelectionListener() {
                @Override
                public final void onIndexSelected(int i) {
                    AiEnglishController.this.onFirstGuideFinished(i);
                }
            });
        } else {
            dispatch(2);
        }
        IsFlagPreferences.getInstance().setFlag("FIRST_TIME_DO_AI_ENGLISH_TRAIN", false);
    }

    /**
     * State 8 lasts until the notice ends in onTimeReminder or is aborted. A state of 3 picks the
     * third notice, 2 picks the second, and any other value picks the first.
     */
    public void showNoOperationNotice(Context context, int state) {
        this.playbackState.setState(8);
        String string = getString(state == 3 ? R.string.ai_en_user_no_operation_third_notice : state == 2 ? R.string.ai_en_user_no_operation_second_notice : R.string.ai_en_user_no_operation_first_notice);
        TtsWrapper.getInstance().speak(context, string, new SelectionListener() {
            @Override
            public final void onIndexSelected(int i) {
                AiEnglishController.this.onTimeReminder(state, i);
            }
        });
    }

    /**
     * Type 0 plays the correct sound, 1 plays the error sound, and any other type plays nothing.
     * Each player releases itself on completion. MediaPlayer.create returns null on failure, and
     * that case is skipped.
     */
    private void playFeedbackSound(int feedbackType) {
        MediaPlayer mediaPlayer;
        if (feedbackType == 0) {
            mediaPlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.ai_speak_test_correct);
        } else if (feedbackType != 1) {
            mediaPlayer = null;
        } else {
            mediaPlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.ai_speak_test_error);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        }
    }

    /**
     * A null runnable or a negative delay is logged and dropped. Posting on uiHandler lets release
     * cancel the task.
     */
    private void postDelayedTask(Runnable runnable, long delayMillis) {
        if (runnable == null || delayMillis < 0) {
            AppLog.warn2("AIEnController", "postDelayTask params error!");
        } else {
            this.uiHandler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * With a null activity the task is dropped instead of run elsewhere.
     */
    private void runOnUi(Runnable task) {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            activity2.runOnUiThread(task);
        } else {
            AppLog.debug2("AIEnController", "Activity is empty!");
        }
    }

    /**
     * Code 5 asks the user to say the sentence again. The other allowed codes (1, 2, 4) ask the
     * user to try again later.
     */
    private void showRetryPrompt(int code) {
        String promptText;
        String ttsText;
        if (code == 5) {
            promptText = getString(R.string.ai_en_say_it_again_toast);
            ttsText = getString(R.string.ai_en_say_it_again_voice);
        } else {
            promptText = getString(R.string.ai_en_try_again_later_toast);
            ttsText = getString(R.string.ai_en_try_again_later_voice);
        }
        showToastAndSpeak(promptText, ttsText);
    }

    /**
     * Action 0 is the guide, 1 ends the test, 2 speaks the next sentence, 3 starts the user's
     * turn, 4 toggles recording and 5 replays the current sentence. Any other value is only
     * logged.
     */
    private void dispatchAction(int action, boolean isCurrent) {
        if (this.playbackState.isPaused()) {
            this.playbackState.setPendingAction(new PlaybackState.PendingAction(action, isCurrent));
            AppLog.info2("AIEnController", "Paused, save action " + action);
            return;
        }
        AppLog.info2("AIEnController", "Action " + action);
        if (action == 0) {
            playGuide();
        } else if (action == 1) {
            startSpokenTest();
        } else if (action == 2) {
            playNextCorpus();
        } else if (action == 3) {
            retryRecording(isCurrent);
        } else if (action == 4) {
            toggleRecording();
        } else if (action != 5) {
            AppLog.debug2("AIEnController", "Unknown action");
        } else {
            playCurrentCorpus();
        }
    }

    /**
     * The correct sound plays only when the result is neither all incorrect nor all skipped. The
     * ended flag, set to true for each new sentence by playNextCorpus, allows one notice per
     * sentence. For example, a first all-skipped attempt clears the flag, speaks the skip notice
     * and repeats the same line. A second all-skipped attempt finds the flag false and moves on
     * after 2000 ms. When a result is both all incorrect and all skipped, the error notice wins.
     */
    private void handleResult(String corpus, Map<Integer, String> result) {
        this.view.showTestResult(OralResultHelper.highlightCorpus(corpus, result));
        boolean hasError = OralResultHelper.isAllIncorrect(result);
        boolean hasSkipped = OralResultHelper.isAllSkipped(result);
        if (!hasError && !hasSkipped) {
            playFeedbackSound(0);
        } else {
            playFeedbackSound(1);
        }
        if (hasError && this.corpusManager.isEnded()) {
            this.corpusManager.setEnded(false);
            this.view.resetRoleAnimation();
            TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), getString(R.string.ai_en_user_speak_error_notice), new SelectionListener() {
                @Override
                public final void onIndexSelected(int i) {
                    AiEnglishController.this.onSpeakErrorNoticeDone(i);
                }
            });
        } else if (!hasSkipped || !this.corpusManager.isEnded()) {
            postDelayedTask(new Runnable() {
                @Override
                public final void run() {
                    AiEnglishController.this.onRetryPromptDone();
                }
            }, 2000);
        } else {
            this.corpusManager.setEnded(false);
            this.view.resetRoleAnimation();
            TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), getString(R.string.ai_en_user_speak_skip_notice), new SelectionListener() {
                @Override
                public final void onIndexSelected(int i) {
                    AiEnglishController.this.onSpeakSkipNoticeDone(i);
                }
            });
        }
    }

    /**
     * After the AI line ends, the speaking animation starts, and the user's turn follows 2000 ms
     * later through uiHandler.
     */
    private void onSpeakCompleted(int code) {
        this.view.startAiSpeakAnimation();
        postDelayedTask(new Runnable() {
            @Override
            public final void run() {
                AiEnglishController.this.onReminderTimeout();
            }
        }, 2000);
    }

    /**
     * Stopping an old recorder here leaves the phase unchanged, unlike stopRecording. The new
     * recorder gets this controller as its callback, plus the session id and the current sentence.
     */
    private void startRecording() {
        AssessmentRecorder speechRecognitionTask = this.speechTask;
        if (speechRecognitionTask != null) {
            speechRecognitionTask.stopRecording();
            this.speechTask = null;
        }
        this.speechTask = new AssessmentRecorder(this);
        this.speechTask.startRecording2(this.eventListener.getSessionId(), this.corpusManager.current());
    }

    /**
     * The reminder is cancelled on every press. Playback (7) or a notice (8) is aborted and
     * dropped to 3, so the same press then starts recording. State 3 goes to 4 and starts
     * recording, 4 goes to 5 and stops it, and any other state does nothing more.
     */
    private void toggleRecording() {
        this.reminderTimer.cancel();
        if (this.playbackState.getState() == 7 || this.playbackState.getState() == 8) {
            AppLog.verbose("AIEnController", "User recording, abort tts");
            TtsWrapper.getInstance().setCallback(null);
            TtsWrapper.getInstance().abort();
            this.playbackState.setState(3);
        }
        if (this.playbackState.getState() == 3) {
            this.playbackState.setState(4);
            this.view.switchRecordStatus(true);
            startRecording();
        } else if (this.playbackState.getState() == 4) {
            this.playbackState.setState(5);
            this.view.switchRecordStatus(false);
            stopRecording();
        }
    }

    /**
     * The phase changes only when a recorder existed, so calling this with no active recording
     * leaves the phase as it is.
     */
    private void stopRecording() {
        AssessmentRecorder speechRecognitionTask = this.speechTask;
        if (speechRecognitionTask != null) {
            speechRecognitionTask.stopRecording();
            this.speechTask = null;
            this.playbackState.setPhase(1);
        }
    }

    /**
     * Works only with a FragmentActivity. The report fragment replaces the content of
     * fl_container. commitAllowingStateLoss avoids the exception a normal commit throws after the
     * activity state has been saved.
     */
    private void showReport(EndSpokenTestResponse response) {
        Activity activity2 = this.activity;
        if (activity2 instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity2;
            VoiceReportFragmentProtocol protocol = new VoiceReportFragmentProtocol();
            VoiceReportFragmentProtocol.Request request = new VoiceReportFragmentProtocol.Request();
            request.setEndSpokenTestResponse(response);
            protocol.setRequest(request);
            VoiceReportFragment fragment = (VoiceReportFragment) FragmentFactory.getInstance().createFragment(new ActivityRequest("ai.report.fragment", protocol));
            FragmentTransaction beginTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
            try {
                beginTransaction.replace(R.id.fl_container, fragment, "VoiceReportFragment");
                beginTransaction.commitAllowingStateLoss();
                // Clears FLAG_KEEP_SCREEN_ON once the report is shown.
                fragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (ArrayIndexOutOfBoundsException e) {
                AppLog.warn2("AIEnController", "ArrayIndexOutOfBoundsException");
            }
        } else {
            AppLog.debug2("AIEnController", "Activity invalid");
        }
    }

    /**
     * Loads the entries that current() and next() later return.
     */
    public void setCorpus(List<GetCorpusResponse.SingleCorpus> corpusList) {
        this.corpusManager.loadCorpus(corpusList);
    }

    /**
     * The speech has no listener, so no state change follows it. The flow continues only through
     * the caller's own dispatch.
     */
    private void showToastAndSpeak(String toastText, String speakText) {
        ToastUtils2.showToastWithDuration(AppContextHolder2.getInstance().getContext(), toastText, Toast.LENGTH_LONG);
        TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), speakText, null);
    }

    private void initAllowedCodes() {
        this.allowedCodes.add(1);
        this.allowedCodes.add(2);
        this.allowedCodes.add(4);
        this.allowedCodes.add(5);
    }

    /**
     * Enters state 2 and takes the next entry. An empty entry means the sentences are used up, so
     * action 1 ends the test.
     */
    private void playNextCorpus() {
        this.playbackState.setState(2);
        String nextText = this.corpusManager.next();
        if (TextUtils.isEmpty(nextText)) {
            dispatch(1);
            return;
        }
        this.view.turnToAISpeak(nextText);
        this.corpusManager.setEnded(true);
        TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), nextText, new SelectionListener() {
            @Override
            public final void onIndexSelected(int i) {
                AiEnglishController.this.onSpeakCompleted(i);
            }
        });
    }

    /**
     * Does nothing when the activity is null. Otherwise it reports (2, 1), plays the error sound,
     * shows a toast and finishes the activity.
     */
    private void finishWithError() {
        if (this.activity != null) {
            AppLog.info2("AIEnController", "Do finish");
            ReportTracker.reportResult(2, 1);
            MediaPlayer mediaPlayer = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.request_error);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
            ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(), AppContextHolder2.getInstance().getContext().getText(R.string.toast_exception_message));
            this.activity.finish();
        }
    }

    /**
     * isCurrent true shows the same sentence again, and false advances the queue. Empty text ends
     * the test with action 1. Otherwise state 3 waits for the user while the reminder counts down.
     */
    private void retryRecording(boolean isCurrent) {
        this.playbackState.setState(3);
        String currentText = isCurrent ? this.corpusManager.current() : this.corpusManager.next();
        if (TextUtils.isEmpty(currentText)) {
            dispatch(1);
            return;
        }
        this.view.turnToUserSpeak(currentText);
        TimeoutReminder timeoutReminder = this.reminderTimer;
        if (timeoutReminder != null) {
            timeoutReminder.scheduleTimer();
        }
    }

    /**
     * All ids come from the TrainSessionParams passed to the constructor, and the flag decides how
     * the callback below treats the response.
     */
    private void sendEndTestRequest(final int endFlag) {
        EndSpokenTestRequest request = new EndSpokenTestRequest();
        request.setAssessmentId(this.eventListener.getAssessmentId());
        request.setScenarioPhaseId(this.eventListener.getScenarioPhaseId());
        request.setScenarioId(this.eventListener.getScenarioId());
        request.setSessionId(this.eventListener.getSessionId());
        request.setEndFlag(endFlag);
        RequestSender.send(request, new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean responseBean) {
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean responseBean) {
                // Results from an abnormal end are used only if onTimeReminderBack moved the phase
                // to 2 in the meantime. Otherwise they are discarded.
                if (endFlag != EndSpokenTestRequest.ABORT_END || AiEnglishController.this.playbackState.getPhase() == 2) {
                    AppLog.info2("AIEnController", "Normal end or auto jump to spoken test");
                    String message;
                    if (responseBean instanceof EndSpokenTestResponse) {
                        EndSpokenTestResponse endSpokenTestResponse = (EndSpokenTestResponse) responseBean;
                        // A report is shown only when both codes are 0, the activity is non-null
                        // and a report exists. Any other response finishes the activity with an
                        // error.
                        if (endSpokenTestResponse.getResponseCode() == 0 && endSpokenTestResponse.getRtnCode() == 0 && AiEnglishController.this.activity != null && endSpokenTestResponse.getTestReport() != null) {
                            // Phase 3 is set only by startSpokenTest. A report reached after
                            // onTimeReminderBack has phase 2 and logs (1, 3).
                            if (AiEnglishController.this.playbackState.getPhase() == 3) {
                                ReportTracker.reportResult(1, 4);
                            } else {
                                ReportTracker.reportResult(1, 3);
                            }
                            LiveEventBus.get("scene_level_key").setValue(true);
                            AiEnglishController.this.showReport(endSpokenTestResponse);
                            return;
                        }
                        message = "Response invalid, finish";
                    } else {
                        message = "Error responseBean, finish";
                    }
                    AppLog.warn2("AIEnController", message);
                    AiEnglishController.this.finishWithError();
                    return;
                }
                // Reached only for ABORT_END when the phase is not 2.
                ReportTracker.reportResult(2, 1);
                AppLog.info2("AIEnController", "Abnormal end, ignore test result");
            }
        });
    }

    private String getCurrentText() {
        return this.corpusManager.current();
    }

    /**
     * Returns an empty string when no Resources are held.
     */
    private String getString(int id) {
        Resources resources2 = this.resources;
        if (resources2 != null) {
            return resources2.getString(id);
        }
        return "";
    }
}
