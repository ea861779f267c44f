/*
 * Shows the robot's opening speech and then routes the whole dialogue flow. After the record-audio
 * permission is confirmed, bindAndStart binds the layout, observes the activity-scoped
 * ChatViewModel's state, and either resumes a retried request or asks for the greeting. Each state
 * change then does one of two things: it replaces the shared fl_container with the next fragment
 * (topic selection, main dialogue, guide, finish or exception), or it speaks through TtsWrapper.
 * When speech finishes, a DialogueEvent is reported to DialogueEventReporter to advance the flow.
 * If the permission is denied, the activity is finished.
 */
package com.huawei.educenter.service.aienglish.freedialogue.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.IsFlagPreferences;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.StringUtils;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.DialogueEvent;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.ConversationState;
import com.huawei.educenter.DialogueEventReporter;
import com.huawei.educenter.FreeDialogueRobotSpeakBinding;
import com.huawei.educenter.CollectionUtils;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.DialogMainFragmentProtocol;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.FreeDialogueRobotSpeakProtocol;
import com.huawei.educenter.TtsWrapper;
import androidx.lifecycle.Observer;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.wear.R;

/**
 * 问候语
 *
 */
public class FreeDialogueOpeningIntroductionFragment extends ContractFragment<FreeDialogueRobotSpeakProtocol> {
    private static final String TAG = "FreeDialogueOpeningIntroductionFragment";

    /**
     * Checked by hasRecordPermission and requested in onViewCreated; the dialogue cannot start
     * without microphone access.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO,};

    private ChatViewModel viewModel;

    private FreeDialogueRobotSpeakProtocol robotSpeakProtocol;

    private AnimationDrawable animationDrawable;

    private View rootView;

    private FreeDialogueRobotSpeakBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The protocol is read once here; bindAndStart uses it to tell a retry from a first
        // opening.
        robotSpeakProtocol = getProtocol();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflation happens here. Binding waits until bindAndStart, because it depends on the
        // permission result.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_free_dialogue_robot_speak, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimation();
        animationDrawable = null;
    }

    private final Observer<ConversationState> stateObserver = this::onDialogStateChanged;

    /**
     * The ViewModel is taken from the activity's provider, so this fragment and the dialogue
     * fragments it swaps in share the same state.
     */
    private void initViewModel() {
        ViewModelFactory factory = new ViewModelFactory();
        viewModel = new ViewModelProvider(requireActivity(), factory).get(ChatViewModel.class);
        viewModel.getDialogueState().observe(this, stateObserver);
    }

    /**
     * If binding fails, the method returns before observing state, so this fragment then reacts to
     * nothing.
     */
    private void bindAndStart() {
        binding = DataBindingUtil.bind(rootView);
        if (binding == null) {
            return;
        }
        initViewModel();
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // With a request, a retry resumes as a resource or plain intent request per
        // the opening-introduction flag, and a non-retry always uses INTENT_REQUEST. Without one, the greeting
        // sentence is requested.
        if (robotSpeakProtocol != null && robotSpeakProtocol.getRequest() != null) {
            if (robotSpeakProtocol.getRequest().getRetry()) {
                AppLog.info2(TAG, DialogueEventReporter.getInstance().getCurrentState().name() + "  RETRY  ");
                viewModel.setState(robotSpeakProtocol.getRequest().getOpeningIntroductionRequest()
                        ? ConversationState.INTENT_RESOURCE_REQUEST : ConversationState.INTENT_REQUEST);
            } else {
                viewModel.setState(ConversationState.INTENT_REQUEST);
            }
        } else {
            AppLog.info2(TAG, " FIRST OpeningIntroduction ");
            DialogueEventReporter.getInstance().report(DialogueEvent.GET_GREETING_SENTENCE);
        }
    }

    /**
     * back marks the cases that end by replacing the container fragment. Every case that leaves it
     * true also sets fragmentTransaction, fragment and tag. Cases that handle themselves (finish,
     * speech, toast or the default) set it to false, so the transaction is only touched when it
     * exists.
     */
    private void onDialogStateChanged(ConversationState conversation) {
        AppLog.info2(TAG, " ROBOT SPEAK Observer DialogueState " + conversation);
        ContractFragment fragment = null;
        FragmentTransaction fragmentTransaction = null;
        boolean back = true;
        String tag = "TAG";
        switch (conversation) {
            case FINAL:
                requireActivity().finish();
                back = false;
                break;
            // The speaking animation runs while the stored reply is read as the ending words.
            // PLAY_TOPIC_ENDING_WORDS is reported when playback completes.
            case TOPIC_FINISH:
                AppLog.info2(TAG, " ROBOT DIALOGUE FINISH");
                stopAnimation();
                binding.robotImage.setBackgroundResource(R.drawable.speaking);
                animationDrawable = (AnimationDrawable) binding.robotImage.getBackground();
                animationDrawable.start();
                playEndingWords();
                back = false;
                break;
            case TOPIC_SELECTION:
                DialogMainFragmentProtocol guidProtocol = new DialogMainFragmentProtocol();
                ActivityRequest topicActivityRequest = new ActivityRequest(
                        "ai.dialog.select.fragment", guidProtocol);
                fragment = (FreeDialogueTopicSelectFragment)
                        FragmentFactory.getInstance().createFragment(topicActivityRequest);
                fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                tag = "FreeDialogueTopicSelectFragment";
                break;
            case FINISH_CONFIRM:
                DialogMainFragmentProtocol finishProtocol = new DialogMainFragmentProtocol();
                ActivityRequest finishActivityRequest = new ActivityRequest(
                        "ai.dialog.finish.fragment", finishProtocol);
                fragment = (FreeDialogueFinishFragment)
                        FragmentFactory.getInstance().createFragment(finishActivityRequest);
                fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                tag = "FreeDialogueFinishFragment";
                break;
            case WAITING_REPLY:
                DialogMainFragmentProtocol mainProtocol = new DialogMainFragmentProtocol();
                ActivityRequest mainActivityRequest = new ActivityRequest(
                        "ai.dialog.main.fragment", mainProtocol);
                fragment = (FreeDialogueMainFragment)
                        FragmentFactory.getInstance().createFragment(mainActivityRequest);
                fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                tag = "FreeDialogueMainFragment";
                break;
            case NEW_GUIDE:
                DialogMainFragmentProtocol newGuidProtocol = new DialogMainFragmentProtocol();
                ActivityRequest newGuidActivityRequest = new ActivityRequest(
                        "ai.dialog.guid.fragment", newGuidProtocol);
                fragment = (FreeDialogueGuidFragment)
                        FragmentFactory.getInstance().createFragment(newGuidActivityRequest);
                fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                tag = "FreeDialogueGuidFragment";
                break;
            // Shows a toast, then speaks the error text. Two seconds after playback, SHOW_TOAST is
            // reported through onToastPlayResult.
            case EXCEPTION_EXIT:
                ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(),
                        AppContextHolder2.getInstance().getContext().getText(R.string.toast_exception_message));
                TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(),
                        getResources().getString(R.string.request_asr_error), resultCode -> onToastPlayResult(resultCode));
                back = false;
                break;
            // The greeting, dialogue and continuation failures all lead to the same exception
            // fragment.
            case OBTAIN_GREETING_FAILED:
            case OBTAIN_DIALOG_FAILED:
            case OBTAIN_CONTINUE_FAILED:
                FreeDialogueRobotSpeakProtocol exceptionProtocol = new FreeDialogueRobotSpeakProtocol();
                ActivityRequest exceptionActivityRequest = new ActivityRequest(
                        "ai.dialog.exception.fragment", exceptionProtocol);
                fragment = (FreeDialogueExceptionFragment)
                        FragmentFactory.getInstance().createFragment(exceptionActivityRequest);
                fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                tag = "FreeDialogueExceptionFragment";
                break;
            // Both states speak text chosen by speakRobotState and stay on this fragment.
            case ROBOT_SPEAKING:
            case GREETING:
                speakRobotState(conversation);
                back = false;
                break;
            default:
                back = false;
                stopAnimation();
        }
        if (back) {
            fragmentTransaction.replace(R.id.fl_container, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * new Handler() binds to the looper of the thread running this callback, and the SHOW_TOAST
     * report is posted 2000 ms later.
     */
    private static void onToastPlayResult(int dialogCode) {
        AppLog.verbose(TAG, "play result code=" + dialogCode);
        Handler handler = new Handler();
        handler.postDelayed(() -> showToast(), 2000);
    }

    private static void showToast() {
        DialogueEventReporter.getInstance().report(DialogueEvent.SHOW_TOAST);
    }

    private static void onEndingPlayResult(int dialogCode) {
        AppLog.verbose(TAG, "play result code (end dialogue)=" + dialogCode);
        DialogueEventReporter.getInstance().report(DialogueEvent.PLAY_TOPIC_ENDING_WORDS);
    }

    /**
     * After the robot's speech, the next event is chosen. GREETING reports PLAY_TTS_FINISH. Any
     * other state checks the stored topics: a non-empty list reports TOPIC_LIST_IS_NOT_EMPTY; an
     * empty list reports FIRST_USE while the first-use flag is still true (its default); otherwise
     * it reports TOPIC_LIST_IS_EMPTY.
     */
    private void onPlayResult(ConversationState conversation, int dialogCode) {
        AppLog.verbose(TAG, "play result code=" + dialogCode);

        binding.robotImage.setBackgroundResource(R.drawable.speaking_01);

        switch (conversation) {
            case GREETING:
                DialogueEventReporter.getInstance().report(DialogueEvent.PLAY_TTS_FINISH);
                break;
            default:
                if (!CollectionUtils.isListEmpty(AiDialogueState.getInstance().getTopics())) {
                    DialogueEventReporter.getInstance().report(DialogueEvent.TOPIC_LIST_IS_NOT_EMPTY);
                } else if (IsFlagPreferences.getInstance().getBoolean(
                        "IS_FIRST_USE_FREE_DIALOGUE", true)) {
                    DialogueEventReporter.getInstance().report(DialogueEvent.FIRST_USE);
                } else {
                    DialogueEventReporter.getInstance().report(DialogueEvent.TOPIC_LIST_IS_EMPTY);
                }
                break;
        }
    }

    /**
     * GREETING shows the greeting animation; any other state stops the current animation and shows
     * the speaking one. In both cases the new background is started.
     */
    private void showStateAnimation(ConversationState conversation) {
        if (conversation == ConversationState.GREETING) {
            binding.robotImage.setBackgroundResource(R.drawable.greeting);
        } else {
            stopAnimation();
            binding.robotImage.setBackgroundResource(R.drawable.speaking);
        }
        animationDrawable = (AnimationDrawable) binding.robotImage.getBackground();
        animationDrawable.start();
    }

    /**
     * Posted with runOnUiThread because the failure callback's thread is not assumed to be the
     * main thread.
     */
    private void onPlayFailed(ConversationState conversation) {
        requireActivity().runOnUiThread(() -> showStateAnimation(conversation));
    }

    /**
     * Used to match the permission result in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts the dialogue at once when the permission is already granted; otherwise it waits for
     * onRequestPermissionsResult.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!hasRecordPermission()) {
            requestPermissions(REQUIRED_PERMISSIONS, REQUEST_PERMISSIONS_CODE);
        } else {
            bindAndStart();
        }
    }

    /**
     * The permission is checked again instead of reading grantResults. If it is still missing, the
     * activity closes; if it is granted, the dialogue starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (!hasRecordPermission()) {
                requireActivity().finish();
            } else {
                bindAndStart();
            }
        }
    }

    /**
     * Below API 23 (M), permissions are granted at install, so true is returned without a runtime
     * check.
     */
    private boolean hasRecordPermission() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : REQUIRED_PERMISSIONS) {
            if (requireActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void playEndingWords() {
        String reply = AiDialogueState.getInstance().getReply();
        TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), reply, resultCode -> onEndingPlayResult(resultCode));
    }

    /**
     * GREETING speaks the stored feedback and ROBOT_SPEAKING speaks the stored reply. If that text
     * is empty, an action_exception_exit event is posted on LiveEventBus and nothing is spoken.
     */
    private void speakRobotState(ConversationState conversation) {
        String text = "";
        if (conversation == ConversationState.GREETING) {
            text = AiDialogueState.getInstance().getFeedback();
        } else if (conversation == ConversationState.ROBOT_SPEAKING) {
            text = AiDialogueState.getInstance().getReply();
        }
        if (StringUtils.isEmpty(text)) {
            AppLog.warn2(TAG, "play text is empty");
            LiveEventBus.get("action_exception_exit").postValue(Boolean.TRUE);
            return;
        }

        TtsWrapper.getInstance().speakWithCallback(AppContextHolder2.getInstance().getContext(), text, resultCode
                        -> onPlayResult(conversation, resultCode),
                () -> onPlayFailed(conversation));
    }

    private void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
