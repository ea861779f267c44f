/*
 * Walks the user through a six-step guide. The binding's position holds the current step, and each
 * tap on the play button passes it to handleStep. Steps 1 and 3 speak text through TtsWrapper and
 * advance only in the speech callback. Step 4 advances only on its second run. Step 6 clears the
 * first-use flag and switches to the main dialogue fragment. Each step's spoken hint blinks a
 * target view, which stays unclickable until its speech callback stops the blink.
 */
package com.huawei.educenter.service.aienglish.freedialogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.FreeDialogueBinding;
import com.huawei.educenter.IsFlagPreferences;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.DialogMainFragmentProtocol;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.wear.R;

public class FreeDialogueGuidFragment extends ContractFragment<DialogMainFragmentProtocol> {

    private View rootView;
    private FreeDialogueBinding binding;
    private ChatViewModel viewModel;
    /**
     * Counts runs of step 4. It is never reset here, so only the run that brings it to exactly 2
     * advances the guide.
     */
    private int stepIndex = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and initView happen only on the first call; later calls return the
        // cached root without repeating setup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_free_dialogue_guid, container, false);
            binding = androidx.databinding.DataBindingUtil.bind(rootView);
            if (binding != null) {
                binding.setFragment(this);
                initView();
            }
        }

        return rootView;
    }

    private void initViewModel() {
        ViewModelFactory viewModelFactory = new ViewModelFactory();
        ViewModelProvider viewModelStore = new ViewModelProvider(requireActivity(), viewModelFactory);
        viewModel = viewModelStore.get(ChatViewModel.class);
    }

    private void initView() {
        initViewModel();
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // Seeds the guide text from AiDialogueState's reply; step 1 later reads it back from the
        // view model to speak it.
        viewModel.setGuideText(AiDialogueState.getInstance().getReply());
        // Starts at step 1. position is the only step state, and clicks read it back through
        // binding.getPosition().
        binding.setPosition(1);
        binding.ttsPlayBtm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStep(binding.getPosition());
            }
        });
        // The first hint blinks the play button itself, so startBlink keeps it unclickable until
        // the hint speech ends.
        playHintAnimation(binding.ttsPlayBtm, R.string.free_dialogue_guid_hints_play);
    }

    public void handleStep(int currentStep) {
        switch (currentStep) {
            case 1:
                // Disabled while the guide text plays. onFirstPlayResult re-enables it and moves
                // to step 2 whatever the result code.
                binding.ttsPlayBtm.setClickable(false);
                String text = viewModel.getGuideText().getValue();
                TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), text, res -> onFirstPlayResult(currentStep, res));
                break;
            case 2:
                // Step 2 advances at once without waiting for speech, and its hint blinks the play
                // button.
                viewModel.setExampleShown(true);
                playHintAnimation(binding.ttsPlayBtm, R.string.free_dialogue_guid_hints_play_exm);
                binding.setPosition(currentStep + 1);
                break;
            case 3:
                binding.ttsPlayBtm.setClickable(false);
                // Speaks AiDialogueState's hint rather than the guide text. The callback
                // re-enables the button and advances to step 4.
                text = AiDialogueState.getInstance().getHint();
                TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), text, res -> onChangePlayResult(currentStep, res));
                break;
            case 4:
                // For example, the first run sets stepIndex to 1 and returns with position still
                // 4. The second run sets it to 2 and moves to step 5. setExampleChanged(true) runs
                // on both.
                stepIndex++;
                viewModel.setExampleChanged(true);
                // the guide only moves on after this step has been triggered twice
                if (stepIndex != 2) {
                    return;
                }
                binding.setPosition(currentStep + 1);
                playHintAnimation(binding.stepFiveImage, R.string.free_dialogue_guid_hints_exm_back);
                return;
            case 5:
                // Step 5 blinks the record-button guide layout while speaking the reply hint.
                binding.setPosition(currentStep + 1);
                playHintAnimation(binding.layoutRecordButtonGuide, R.string.free_dialogue_guid_hints_reply);
                break;
            case 6:
                // The last step leaves the guide; position isn't advanced because this fragment is
                // replaced.
                navigateToMain();
                break;
            default:
                break;
        }
    }

    private void navigateToMain() {
        // The first-use flag is cleared even when getActivity() is null and no fragment switch happens.
        IsFlagPreferences.getInstance().putBoolean("IS_FIRST_USE_FREE_DIALOGUE", false);
        if (getActivity() != null) {
            DialogMainFragmentProtocol protocol = new DialogMainFragmentProtocol();
            // Tells the main fragment it was opened from this guide.
            protocol.setFromGuid(true);
            ActivityRequest request = new ActivityRequest("ai.dialog.main.fragment", protocol);
            FreeDialogueMainFragment fragment = (FreeDialogueMainFragment) FragmentFactory.getInstance().createFragment(request);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, fragment, "FreeDialogueMainFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Speech callback for step 1. The result code is only logged, so a failed playback still
     * advances.
     */
    private void onFirstPlayResult(int currentStep, int resultCode) {
        AppLog.verbose("FreeDialogueGuidFragment", "play result code=" + resultCode);
        binding.ttsPlayBtm.setClickable(true);
        binding.setPosition(currentStep + 1);
        playHintAnimation(binding.stepTwoImage, R.string.free_dialogue_guid_hints_exm);
    }

    /**
     * Speech callback for step 3. It moves to step 4 and blinks the change-example text, again
     * regardless of the result code.
     */
    private void onChangePlayResult(int currentStep, int resultCode) {
        AppLog.verbose("FreeDialogueGuidFragment", "play result code=" + resultCode);
        binding.ttsPlayBtm.setClickable(true);
        binding.setPosition(currentStep + 1);
        playHintAnimation(binding.stepFourText, R.string.free_dialogue_guid_hints_exm_change);
    }

    /**
     * Ends the blink that playHintAnimation started on this same view.
     */
    private void onPlayFinished(View view, int resultCode) {
        AppLog.verbose("FreeDialogueGuidFragment", "play result code=" + resultCode);
        stopBlink(view);
    }

    /**
     * The blink and the speech start together; the speech callback stops the blink and makes the
     * view clickable again.
     */
    private void playHintAnimation(View view, int resId) {
        startBlink(view);
        String text = getString(resId);
        TtsWrapper.getInstance().speak(AppContextHolder2.getInstance().getContext(), text, resultCode -> onPlayFinished(view, resultCode));
    }

    private void startBlink(View view) {
        view.setClickable(false);
        // Fades between 10% and full opacity over 1.5 s each way and repeats until cancelled.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    private void stopBlink(View view) {
        // Restores clickability even when no animation is attached.
        view.setClickable(true);
        if (view.getAnimation() != null) {
            view.getAnimation().cancel();
        }
    }
}
