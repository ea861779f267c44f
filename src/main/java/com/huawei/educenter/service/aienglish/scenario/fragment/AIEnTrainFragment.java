/*
 * Runs the on-screen side of an AI spoken-English dialogue session. The controller calls back
 * through the AiEnTrainView methods to switch the screen between guide, AI-speaking, user-speaking
 * and result states. onCreate copies the session parameters from the protocol request.
 * onViewCreated binds the views, builds the controller from those parameters and starts it, in
 * that order, because the controller's callbacks touch the bound views. The roleAnimation field is
 * shared by the three role images and holds whichever frame animation was started last.
 */
package com.huawei.educenter.service.aienglish.scenario.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AiEnTrainView;
import com.huawei.educenter.AiEnglishController;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.GlideRequestOptions;
import com.huawei.educenter.IsFlagPreferences;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.ReportTracker;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.TrainSessionParams;
import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;
import com.huawei.educenter.service.aienglish.scenario.protocol.TrainFragmentProtocol;
import com.huawei.educenter.wear.R;

/**
 * 人机口语对话界面fragment
 */
public class AIEnTrainFragment extends ContractFragment<TrainFragmentProtocol> implements AiEnTrainView {
    private static final String TAG = "AIEnTrainFragment";

    /**
     * Session identifiers are copied from the protocol request in onCreate and later packed into
     * TrainSessionParams; they stay null or zero when the request is null.
     */
    private String sessionId;

    private long assessmentId;

    private View contentView;

    private String scenarioId;

    private String scenarioPhaseId;

    /**
     * Created in initController once the views exist; the lifecycle callbacks and both click
     * listeners forward to it.
     */
    private AiEnglishController controller;

    /**
     * Corpus payload from the request; its inner corpus goes to the controller only when this is
     * non-null.
     */
    private GetCorpusResponse corpusResponse;

    private ImageView speakImage;

    private ImageView recordingImage;

    private ImageView aiGuideRoleImage;

    private ImageView aiSpeakRoleImage;

    private ImageView aiListenRoleImage;

    private TextView recordText;

    private NestedScrollView corpusScrollView;

    private TextView corpusText;
    private ViewGroup rootView;
    private View ttsPlayContainer;
    private View ttsPlayBottom;
    private ViewGroup recordContainer;

    /**
     * The guide, speak and listen images all store their running animation here, so
     * stopRoleAnimation can only stop the one that was started last.
     */
    private AnimationDrawable roleAnimation;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The start time is stamped before the request is read, so the duration reported in onStop
        // and onDestroy counts from fragment creation.
        ReportTracker.getInstance().setStartTime(System.currentTimeMillis());
        TrainFragmentProtocol.Request request = getProtocol().getRequest();
        // With no request, every session field keeps its default and the controller is later built
        // from those defaults.
        if (request == null) {
            return;
        }
        sessionId = request.getSessionId();
        scenarioId = request.getScenarioId();
        scenarioPhaseId = request.getScenarioPhaseId();
        assessmentId = request.getAssessmentId();
        corpusResponse = request.getCorpus();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated only once; if the view is recreated, the same content view is
        // returned, so the fields bound by initViews still point into it.
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.ai_en_layout, viewGroup, false);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        // The controller is released first, then the duration is reported, then the animation is
        // stopped; clearing the field keeps any later stopRoleAnimation call away from the old
        // drawable.
        controller.release();
        ReportTracker.reportDuration();
        stopRoleAnimation();
        roleAnimation = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        controller.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        controller.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Reports only when the whole app has left the foreground; the leave-training result is
        // sent only if ReportTracker holds a positive timestamp.
        if (!ActivityUtil2.isAppForeground()) {
            ReportTracker.reportDuration();
            // 走离开训练的上报
            if (ReportTracker.getInstance().getTimestamp() > 0) {
                ReportTracker.reportResult(ReportTracker.getInstance().getSceneType(), 2);
            }
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views must be bound before the controller is created and started, because its callbacks
        // write to these views.
        initViews();
        initController();
        startController();
    }

    @Override
    public void switchCorpusPlayStatus(boolean z) {
        // Each view callback only logs and returns while isAdded() is false.
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [switchCorpusPlayStatus]");
            return;
        }
        // Re-enables corpus playback by restoring the enabled background and letting the play
        // container take clicks.
        ttsPlayBottom.setBackground(requireActivity()
                .getDrawable(R.drawable.ai_en_corpus_play_enable_bg));
        ttsPlayContainer.setEnabled(true);
    }

    @Override
    public void turnToAISpeak(String str) {
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [turnToAISpeak]");
            return;
        }
        // AI turn: the AI background with black text, record and play controls hidden, and the
        // speak image running its speaking animation.
        rootView.setBackground(requireActivity()
                .getDrawable(R.drawable.ai_en_ai_bg));
        corpusText.setVisibility(View.VISIBLE);
        corpusText.setText(str);
        corpusText.setTextColor(Color.BLACK);
        // Jumps back to the top so a long new line is read from its start.
        scrollCorpusToTop();
        recordContainer.setVisibility(View.GONE);
        ttsPlayBottom.setVisibility(View.GONE);
        switchRoleView(1);
    }

    @Override
    public void onTimeoutReminder(int i) {
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [timeReminder]");
            return;
        }
        // Reminder counts below 4 show a notice and the waiting animation on the listen image; for
        // example i = 3 shows the notice, while i = 4 hands control back to the controller.
        if (i < 4) {
            controller.showNoOperationNotice(requireActivity(), i);
            resetRoleAnimation();
            aiListenRoleImage.setBackgroundResource(R.drawable.scene_waiting);
            // The background just set is read back and cast, so the scene_waiting drawable must be
            // an animation list.
            roleAnimation = (AnimationDrawable) aiListenRoleImage.getBackground();
            roleAnimation.start();
        } else {
            controller.onTimeReminderBack(requireActivity());
        }
    }

    @Override
    public void switchRecordStatus(boolean z) {
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [switchRecordStatus]");
            return;
        }
        // true means recording: the label offers to end the dialogue, the recording wave replaces
        // the speak icon, and the listen image plays the listening animation.
        if (z) {
            recordText.setText(getString(R.string.ai_en_click_end_dialogue));
            recordingImage.setVisibility(View.VISIBLE);
            speakImage.setVisibility(View.GONE);
            resetRoleAnimation();
            aiListenRoleImage.setBackgroundResource(R.drawable.listening);
            roleAnimation = (AnimationDrawable) aiListenRoleImage.getBackground();
            roleAnimation.start();
        } else {
            // Not recording: a static first frame replaces the listening animation and the label
            // offers to start again.
            aiListenRoleImage.setBackgroundResource(R.drawable.speaking_01);
            recordText.setText(getString(R.string.ai_en_click_start_dialogue));
            recordingImage.setVisibility(View.GONE);
            speakImage.setVisibility(View.VISIBLE);
        }
        // The corpus play button is disabled while recording and enabled otherwise.
        ttsPlayBottom.setBackground(
                requireActivity().getDrawable(z
                        ? R.drawable.ai_en_corpus_play_disenable_bg
                        : R.drawable.ai_en_corpus_play_enable_bg));
        ttsPlayContainer.setEnabled(!z);
        // The record area itself is enabled in both states so the user can tap it again.
        recordContainer.setEnabled(true);
    }

    @Override
    public void startAiSpeakAnimation() {
        // Whatever animation is current is stopped before the speak image switches to the speaking
        // frames.
        stopRoleAnimation();
        aiSpeakRoleImage.setBackgroundResource(R.drawable.speaking);
        roleAnimation = (AnimationDrawable) aiSpeakRoleImage.getBackground();
        roleAnimation.start();
    }

    @Override
    public void turnToUserSpeak(String str) {
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [turnToUserSpeak]");
            return;
        }
        rootView.setBackground(requireActivity()
                .getDrawable(R.drawable.ai_en_user_bg));
        corpusText.setVisibility(View.VISIBLE);
        corpusText.setText(str);
        corpusText.setTextColor(Color.WHITE);
        scrollCorpusToTop();

        // User turn: the play button and record area are shown, with the text in white on the user
        // background.
        ttsPlayBottom.setVisibility(View.VISIBLE);
        recordContainer.setVisibility(View.VISIBLE);
        // Resets the record controls to their idle state, which also re-enables corpus playback.
        switchRecordStatus(false);
        switchRoleView(2);
    }

    @Override
    public void guideStatus() {
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [guideStatus]");
            return;
        }
        // Guide state: the idle background, no corpus text or controls, and the guide role, which
        // may play the first-time greeting.
        rootView.setBackground(requireActivity()
                .getDrawable(R.drawable.ai_en_idle_bg));
        corpusText.setVisibility(View.GONE);
        recordContainer.setVisibility(View.GONE);
        ttsPlayBottom.setVisibility(View.GONE);
        switchRoleView(0);
    }

    @Override
    public void showTestResult(SpannableStringBuilder spannableStringBuilder) {
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [showTestResult]");
            return;
        }
        // Result state: the same look as an AI turn, but role type 3 shows the speak image without
        // restarting its animation.
        rootView.setBackground(requireActivity()
                .getDrawable(R.drawable.ai_en_ai_bg));
        corpusText.setVisibility(View.VISIBLE);
        corpusText.setTextColor(Color.BLACK);
        corpusText.setText(spannableStringBuilder);
        scrollCorpusToTop();

        ttsPlayBottom.setVisibility(View.GONE);
        recordContainer.setVisibility(View.GONE);
        switchRoleView(3);
    }

    private void initController() {
        if (!isAdded()) {
            AppLog.warn2(TAG, "Isn't added [initController]");
            return;
        }
        // The fragment passes itself as the view, so the controller's state changes come back
        // through the AiEnTrainView methods above.
        controller = new AiEnglishController(requireActivity(), this,
                new TrainSessionParams(sessionId, assessmentId,
                        scenarioId, scenarioPhaseId));
        if (corpusResponse != null) {
            controller.setCorpus(corpusResponse.getCorpus());
        }
    }

    private void initViews() {
        rootView = contentView.findViewById(R.id.root_view);
        corpusText = contentView.findViewById(R.id.corpus);
        ttsPlayContainer = contentView.findViewById(R.id.tts_play_container);
        ttsPlayBottom = contentView.findViewById(R.id.tts_play_btm);
        recordContainer = contentView.findViewById(R.id.record_container);
        recordingImage = contentView.findViewById(R.id.recording);
        speakImage = contentView.findViewById(R.id.speak);
        recordText = contentView.findViewById(R.id.record_txt);
        corpusScrollView = contentView.findViewById(R.id.corpus_scroll_view);
        aiGuideRoleImage = contentView.findViewById(R.id.ai_guide_speak_role);
        aiSpeakRoleImage = contentView.findViewById(R.id.ai_speak_role);
        aiListenRoleImage = contentView.findViewById(R.id.ai_listen_role);
        loadRoleAnimation(R.drawable.ai_en_audio_wave_anim, recordingImage);
        // The record area is wrapped in a ClickDebouncer that is given 1500 as its interval.
        recordContainer.setOnClickListener(new ClickDebouncer(this::onSpeakClicked, 1500));

        ttsPlayContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Corpus playback is requested by dispatching command 5 to the controller.
                controller.dispatch(5);
            }
        });
    }

    private void onSpeakClicked(View view) {
        // With no active network, a toast is shown and neither the tracker state nor the
        // controller is touched.
        if (!NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
            ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(),
                    AppContextHolder2.getInstance().getContext().getText(R.string.out_of_net));
            return;
        }
        // The tracker state is toggled before command 4 is dispatched, so each accepted tap flips
        // it exactly once.
        ReportTracker.getInstance().toggleState();
        controller.dispatch(4);
    }

    /**
     * 引导角色播放说话动画
     */
    private void showSpeakHint() {
        // Runs after the greeting: it stops the greeting, resets the speak and listen images, then
        // starts the speaking frames on the guide image.
        resetRoleAnimation();
        startRoleAnimation(R.drawable.speaking);
    }

    private void loadRoleAnimation(Integer drawable, ImageView imageView) {
        // Loads the drawable resource through Glide, with every disk cache strategy enabled, into
        // the given image view.
        Glide.with(this)
                .load(drawable)
                .apply(new GlideRequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    private void startController() {
        controller.start();
    }

    private void showGreetingIfFirstTime() {
        // The flag defaults to true and this class only reads it, so the greeting plays on every
        // guide state while the flag is unset.
        if (IsFlagPreferences.getInstance().getBoolean("FIRST_TIME_DO_AI_ENGLISH_TRAIN", true)) {
            startRoleAnimation(R.drawable.greeting);
            // Handler() binds to the calling thread's looper; the speak hint follows 2000 ms
            // later.
            new Handler().postDelayed(this::showSpeakHint, 2000L);
        }
    }

    private void scrollCorpusToTop() {
        // Scrolls to the top.
        corpusScrollView.scrollTo(0, 0);
    }

    private void startRoleAnimation(int id) {
        aiGuideRoleImage.setBackgroundResource(id);
        // getBackground on the image returns the animation resource just set, so the id passed in
        // must be an animation list.
        roleAnimation = (AnimationDrawable) aiGuideRoleImage.getBackground();
        roleAnimation.start();
    }

    private void stopRoleAnimation() {
        // Null-safe, since no animation may have been started yet.
        if (roleAnimation != null) {
            roleAnimation.stop();
        }
    }

    @Override
    public void resetRoleAnimation() {
        // Only the speak and listen images go back to the static first frame; the guide image
        // keeps its background.
        stopRoleAnimation();
        aiSpeakRoleImage.setBackgroundResource(R.drawable.speaking_01);
        aiListenRoleImage.setBackgroundResource(R.drawable.speaking_01);
    }

    /**
     * Role type 0 shows the guide image, 1 the speaking AI with its animation, 2 the idle listen
     * image, and 3 the speak image with its current background.
     */
    private void switchRoleView(int roleType) {
        if (roleType == 0) {
            aiGuideRoleImage.setVisibility(View.VISIBLE);
            aiSpeakRoleImage.setVisibility(View.GONE);
            aiListenRoleImage.setVisibility(View.GONE);
            showGreetingIfFirstTime();
        } else if (roleType == 1) {
            aiGuideRoleImage.setVisibility(View.GONE);
            aiSpeakRoleImage.setVisibility(View.VISIBLE);
            aiListenRoleImage.setVisibility(View.GONE);
            resetRoleAnimation();
            aiSpeakRoleImage.setBackgroundResource(R.drawable.speaking);
            roleAnimation = (AnimationDrawable) aiSpeakRoleImage.getBackground();
            roleAnimation.start();
        } else if (roleType == 2) {
            aiGuideRoleImage.setVisibility(View.GONE);
            aiSpeakRoleImage.setVisibility(View.GONE);
            aiListenRoleImage.setVisibility(View.VISIBLE);
            resetRoleAnimation();
        } else if (roleType == 3) {
            aiGuideRoleImage.setVisibility(View.GONE);
            aiSpeakRoleImage.setVisibility(View.VISIBLE);
            aiListenRoleImage.setVisibility(View.GONE);
        }
    }
}
