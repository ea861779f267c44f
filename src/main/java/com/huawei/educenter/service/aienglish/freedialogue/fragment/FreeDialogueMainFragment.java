/*
 * Runs the main turn of a free English dialogue: it shows the robot's reply, lets the user record
 * an answer, and reacts to state changes from an activity-scoped ChatViewModel. A
 * DialogueTimeoutTimer driven by the same ViewModel raises idle levels, and each level makes the
 * robot read a reminder aloud and change its animation. Level 4 reads a farewell and then closes
 * the activity. Touches, clicks and new states restart that timer through resetSpeakingState. A
 * successful recognition hands the shared container over to the user-speak fragment. The robot
 * image's background always holds the current AnimationDrawable, which speakingAnimation tracks so
 * that it can be stopped before it is replaced.
 */
package com.huawei.educenter.service.aienglish.freedialogue.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.ClickDebouncer;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.AppLog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.DialogueEvent;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.DataBindingBase;
import com.huawei.educenter.ConversationState;
import com.huawei.educenter.DialogueEventReporter;
import com.huawei.educenter.GlideRequestOptions;
import com.huawei.educenter.DialogueTimeoutTimer;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.DialogMainFragmentProtocol;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.FreeDialogueRobotSpeakProtocol;
import com.huawei.educenter.TtsWrapper;
import androidx.lifecycle.Observer;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.wear.R;

/**
 * 对话主页
 *
 */
public class FreeDialogueMainFragment extends ContractFragment<DialogMainFragmentProtocol> {

    private static final String TAG = "FreeDialogueMainFragment";

    /**
     * Shared with the other dialogue fragments because it is obtained from the activity's
     * ViewModelProvider; dialogue state and idle level are read from it.
     */
    private ChatViewModel viewModel;

    private DataBindingBase binding;

    private AnimationDrawable speakingAnimation;

    // 超时定时器
    private DialogueTimeoutTimer tipsTimer;

    /**
     * True only while an idle reminder is being spoken; cancelTips and onTipsFinished use it to
     * tell a reminder apart from other speech.
     */
    private boolean isReadingTips;

    private View rootView;

    public FreeDialogueMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses the same layout and skips a
        // second initViews. If binding fails, the bare view is returned and nothing is wired, so
        // no observers or timer exist.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_free_dialogue_main, container, false);
            binding = DataBindingUtil.bind(rootView);
            if (binding == null) {
                return rootView;
            }
            initViews();
        }
        return rootView;
    }

    /**
     * Releases the shared ViewModel, stops the idle timer and stops both the action-button
     * animation and the robot animation, so no callbacks or frames outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.release();
        }
        if (tipsTimer != null) {
            tipsTimer.stop();
        }
        if (binding != null) {
            ((AnimationDrawable) binding.actionButton.getDrawable()).stop();
        }
        stopAnimation();
        speakingAnimation = null;
    }

    /**
     * initViewModel must run first, because every later step reads viewModel. The timer is created
     * after the observers are registered, and handlers such as resetSpeakingState use tipsTimer
     * without a null check, so it must exist before any state callback that reaches them.
     */
    private void initViews() {
        initViewModel();

        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        binding.corpusContentLayout.setOnClickListener(interruptClickListener);
        binding.rootLayout.setOnClickListener(interruptClickListener);
        binding.corpusExampleLayout.setOnClickListener(interruptClickListener);
        ((AnimationDrawable) binding.actionButton.getDrawable()).start();

        binding.robotIv.setOnClickListener(speakerClickListener);
        // The touch listeners return false so the scroll views still scroll; the touch only
        // restarts the idle countdown.
        binding.corpusScrollView.setOnTouchListener((view, motionEvent) -> {
            onUserTouch();
            return false;
        });
        binding.corpusExampleScrollView.setOnTouchListener((view, motionEvent) -> {
            onUserTouch();
            return false;
        });
        // The mic toggle is wrapped in a debouncer with a 1500 ms interval, so quick repeated taps
        // do not start and stop recording in a burst.
        binding.recordClickView.setOnClickListener(new ClickDebouncer((view) ->
                onMicClick(view), 1500));

        // The current reply is pushed into the ViewModel and the state is set to WAITING_REPLY,
        // which selects the robot-speak bubble through onDialogStateChanged.
        viewModel.setReplyText(AiDialogueState.getInstance().getReply());
        viewModel.setState(ConversationState.WAITING_REPLY);

        tipsTimer = new DialogueTimeoutTimer(viewModel);
        tipsTimer.start();
        DialogMainFragmentProtocol protocol = getProtocol();
        // When the protocol says the user came from the guide, recording starts at once instead of
        // waiting for a mic tap.
        if (protocol != null && protocol.getFromGuid()) {
            viewModel.startRecording();
        }
    }

    /**
     * While the user is recording, touches are ignored; otherwise the idle timer restarts and any
     * reminder being spoken is aborted.
     */
    private void onUserTouch() {
        if (viewModel.getDialogueState().getValue() != ConversationState.USER_REPLY_START &&
                viewModel.getDialogueState().getValue() != ConversationState.USER_REPLY_START_ON_TIPS) {
            resetSpeakingState();
        }
    }

    // 状态改变
    private final Observer<ConversationState> stateObserver = this::onDialogStateChanged;

    // 超时信号
    private final Observer<Integer> intExtraObserver = this::onIdleTimeout;

    private void initViewModel() {
        ViewModelFactory factory = new ViewModelFactory();
        viewModel = new ViewModelProvider(requireActivity(), factory).get(ChatViewModel.class);
        viewModel.getDialogueState().observe(this, stateObserver);
        viewModel.getIdleLevel().observe(this, intExtraObserver);
    }

    /**
     * Only WAITING_REPLY and VIEW_TIPS fall through to updateLayoutVisibility, and only VIEW_TIPS
     * sets speakerStrategy. The recording states stop the timer and reminders and show a listening
     * animation. Recognition success swaps the fragment. All other states return without layout
     * changes.
     */
    private void onDialogStateChanged(ConversationState conversation) {
        boolean speakerStrategy = false;
        switch (conversation) {
            case WAITING_REPLY:
                binding.corpusContentLayout.setBackgroundResource(R.drawable.bg_free_dialogue_robot_speak);
                break;
            case VIEW_TIPS:
                binding.corpusContentLayout.setBackgroundResource(R.drawable.bg_free_dialogue_children_speak);
                speakerStrategy = true;
                break;
            case USER_REPLY_START:
            case USER_REPLY_START_ON_TIPS:
                loadAnimatedImage(R.drawable.ai_en_audio_wave_anim, binding.dialogueActiveIcon);
                tipsTimer.stop();
                cancelTips();
                stopAnimation();
                binding.robotIv.setBackgroundResource(R.drawable.listening);
                speakingAnimation = (AnimationDrawable) binding.robotIv.getBackground();
                speakingAnimation.start();
                return;
            case USER_REPLY_END:
            case USER_REPLY_END_ON_TIPS:
                stopAnimation();
                binding.robotIv.setBackgroundResource(R.drawable.speaking_01);
                return;
            case IDENTIFY_SUCCEEDED:
                // On successful recognition, the user-speak fragment replaces the content of
                // fl_container. Nothing happens when getActivity() is null.
                if (getActivity() != null) {
                    FreeDialogueRobotSpeakProtocol robotSpeakProtocol = new FreeDialogueRobotSpeakProtocol();
                    ActivityRequest activityRequest = new ActivityRequest("ai.dialog.user.speak.fragment",
                            robotSpeakProtocol);
                    FreeDialogueUserSpeakFragment fragment =
                            (FreeDialogueUserSpeakFragment) FragmentFactory.getInstance().createFragment(activityRequest);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fl_container, fragment,
                            "FreeDialogueUserSpeakFragment");
                    fragmentTransaction.commitAllowingStateLoss();
                }
                return;
            default:
                return;
        }
        updateLayoutVisibility(speakerStrategy);
    }

    /**
     * Toggles between the reply view and the example/tips view. For example, VIEW_TIPS passes
     * true: the corpus scroll view is hidden, and the example scroll view, example layout and tips
     * text are shown. Because the call ends in resetSpeakingState, any state change that reaches
     * it also restarts the idle timer.
     */
    private void updateLayoutVisibility(boolean speakerStrategy) {
        binding.corpusScrollView.setVisibility(speakerStrategy ? View.GONE : View.VISIBLE);
        binding.corpusExampleScrollView.setVisibility(speakerStrategy ? View.VISIBLE : View.GONE);

        binding.corpusExampleLayout.setVisibility(speakerStrategy ? View.VISIBLE : View.GONE);
        binding.tipsTextView.setVisibility(speakerStrategy ? View.VISIBLE : View.GONE);

        resetSpeakingState();
    }

    /**
     * While tips are showing, the speaker replays the hint; in any other state it replays the
     * robot's reply.
     */
    private final View.OnClickListener speakerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogueEventReporter.getInstance().report(DialogueEvent.CLICK_SPEAKER);
            String reply = "";
            if (viewModel.getDialogueState().getValue() == ConversationState.VIEW_TIPS) {
                reply = AiDialogueState.getInstance().getHint();
            } else {
                reply = AiDialogueState.getInstance().getReply();
            }
            speakText(reply);
        }
    };

    private final View.OnClickListener interruptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onUserTouch();
        }
    };

    /**
     * The same view toggles recording: it stops recording in either recording state and starts
     * recording otherwise.
     */
    private void onMicClick(View view) {
        if (viewModel.getDialogueState().getValue() == ConversationState.USER_REPLY_START ||
                viewModel.getDialogueState().getValue() == ConversationState.USER_REPLY_START_ON_TIPS) {
            viewModel.stopRecording();
        } else {
            viewModel.startRecording();
        }
    }

    /**
     * DiskCacheStrategy.DATA caches the decoded source data of the animated wave image, so Glide
     * can reuse it when the image is shown again.
     */
    private void loadAnimatedImage(Integer resource, ImageView imageView) {
        Glide.with(this).load(resource)
                .apply(new GlideRequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
    }

    /**
     * 超时提示
     */
    private void onIdleTimeout(Integer idleState) {
        String reading;
        int gifRes;
        Integer tipsId;
        switch (idleState) {
            case 2:
                reading = "Hello? Where are you? I am still waiting!";
                gifRes = R.drawable.freedialogue_waiting2;
                tipsId = 2;
                break;
            case 3:
                reading = "Oh no! Please come back. I am so sleepy.";
                gifRes = R.drawable.sleeping;
                tipsId = 3;
                break;
            case 4:
                String farewell = AiDialogueState.getInstance().getFarewell();
                TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), farewell, resultCode
                    -> onPlayResult(resultCode));
                return;
            case 1:
                reading = "Knock, Knock. Are you still there? I can't hear you.";
                gifRes = R.drawable.freedialogue_waiting1;
                tipsId = 1;
                break;
            default:
                return;
        }
        speakTips(R.drawable.speaking, reading, gifRes, tipsId);
    }

    /**
     * The flag is set before speaking, so a cancelTips during playback can abort the speech and
     * stop onTipsFinished from changing the animation.
     */
    private void speakTips(int finishGif, String reading, int runGif, Integer tipsId) {
        isReadingTips = true;
        TtsWrapper.getInstance().speakWithCallback(AppContextHolder2.getInstance().getContext(), reading,
                resultCode -> onTipsFinished(runGif, resultCode), () -> onTipsFailed(finishGif));
    }

    /**
     * Used for the speaker button. When playback completes, the idle state is reset; when it
     * fails, only the animation and timer are stopped.
     */
    private void speakText(String reply) {
        TtsWrapper.getInstance().speakWithCallback(AppContextHolder2.getInstance().getContext(), reply,
                resultCode -> onPlayEnded(resultCode), () -> onPlayFailed());
    }

    private void onPlayEnded(int resultCode) {
        resetSpeakingState();
    }

    /**
     * Failure handlers post to the UI thread with runOnUiThread, so view updates always happen on
     * the main thread.
     */
    private void onPlayFailed() {
        requireActivity().runOnUiThread(() -> resetBackgroundUi());
    }

    /**
     * Unlike resetSpeakingState, this stops the idle timer without restarting it.
     */
    private void resetBackgroundUi() {
        tipsTimer.stop();
        stopAnimation();
        binding.robotIv.setBackgroundResource(R.drawable.speaking_01);
    }

    /**
     * Switches to the level's waiting animation only if the reminder was not cancelled meanwhile;
     * the flag is then cleared in either case.
     */
    private void onTipsFinished(int gifRes, int resultCode) {
        if (isReadingTips) {
            stopAnimation();
            binding.robotIv.setBackgroundResource(gifRes);
            speakingAnimation = (AnimationDrawable) binding.robotIv.getBackground();
            speakingAnimation.start();
        }
        isReadingTips = false;
    }

    private void onTipsFailed(int finishGif) {
        requireActivity().runOnUiThread(() -> setSpeakingBackground(finishGif));
    }

    private void setSpeakingBackground(int finishGif) {
        stopAnimation();
        binding.robotIv.setBackgroundResource(finishGif);
        speakingAnimation = (AnimationDrawable) binding.robotIv.getBackground();
        speakingAnimation.start();
    }

    /**
     * Called after the level-4 farewell has been played; the result code is only logged before the
     * activity finishes.
     */
    private void onPlayResult(int dialogCode) {
        AppLog.verbose(TAG, "play result code=" + dialogCode);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void stopAnimation() {
        if (speakingAnimation != null) {
            speakingAnimation.stop();
        }
    }

    /**
     * TTS is aborted only while a reminder is being spoken, so this path leaves other speech
     * alone.
     */
    private void cancelTips() {
        if (isReadingTips) {
            isReadingTips = false;
            TtsWrapper.getInstance().abort();
        }
    }

    /**
     * Stopping and then starting the timer restarts the idle countdown from its first level. The
     * robot also returns to its still speaking_01 frame.
     */
    private void resetSpeakingState() {
        tipsTimer.stop();
        tipsTimer.start();
        cancelTips();
        stopAnimation();
        binding.robotIv.setBackgroundResource(R.drawable.speaking_01);
    }

}
