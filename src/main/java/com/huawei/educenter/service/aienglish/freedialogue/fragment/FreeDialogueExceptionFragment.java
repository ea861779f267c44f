/*
 * Shows an error screen bound to the activity-scoped ChatViewModel and plays an error sound once
 * when set up. It then reacts to dialogue state changes. The two request states replace the
 * container with the opening-introduction fragment marked as a retry, FINAL closes the activity,
 * and other states are ignored. Setup runs in order: onCreateView inflates and caches the root,
 * then onViewCreated binds it and calls initView, which obtains the view model before handing it
 * to the binding.
 */
package com.huawei.educenter.service.aienglish.freedialogue.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.ConversationState;
import androidx.lifecycle.Observer;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.FreeDialogueErrorBinding;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.FreeDialogueRobotSpeakProtocol;
import com.huawei.educenter.service.aienglish.scenario.protocol.TrainFragmentProtocol;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.wear.R;

public class FreeDialogueExceptionFragment extends ContractFragment<TrainFragmentProtocol> {


    private View rootView;
    private ChatViewModel viewModel;
    private FreeDialogueErrorBinding binding;
    /**
     * Held in a field so that a single observer instance forwards each state to
     * onDialogueStateChanged.
     */
    private final Observer<ConversationState> stateObserver = conversationState -> onDialogueStateChanged(conversationState);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view gets the same root instead of a fresh
        // inflation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_free_dialogue_error, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the cached rootView rather than the view argument. If no binding results, initView
        // is skipped, so neither the state observer nor the error sound is set up.
        binding = androidx.databinding.DataBindingUtil.bind(rootView);
        if (binding != null) {
            initView();
        }

    }

    private void initViewModel() {
        ViewModelFactory viewModelFactory = new ViewModelFactory();
        // Built on requireActivity() rather than this fragment, so the ChatViewModel instance is shared with
        // anything else that gets it from the same owner.
        ViewModelProvider viewModelStore = new ViewModelProvider(requireActivity(), viewModelFactory);
        viewModel = viewModelStore.get(ChatViewModel.class);
        // Observed with the fragment as lifecycle owner, so LiveData stops delivering updates once
        // the fragment is destroyed.
        viewModel.getDialogueState().observe(this, stateObserver);
    }

    private void initView() {
        initViewModel();
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // MediaPlayer.create returns null when the sound can't be prepared, and then nothing
        // plays. Otherwise the player releases itself when playback completes.
        MediaPlayer mp = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.request_error);
        if (mp != null) {
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
    }


    private void onDialogueStateChanged(ConversationState state) {
        AppLog.info2("FreeDialogueExceptionFragment", "currentDialogueState: " + state);
        boolean isAnimationOver;
        // INTENT_RESOURCE_REQUEST sets the flag to true and INTENT_REQUEST sets it to false, and
        // both continue to the navigation below. FINAL closes the activity and returns before
        // navigating.
        switch (state) {
            case INTENT_RESOURCE_REQUEST:
                isAnimationOver = true;
                break;
            case INTENT_REQUEST:
                isAnimationOver = false;
                break;
            case FINAL:
                requireActivity().finish();
                return;
            default:
                return;
        }
        FreeDialogueRobotSpeakProtocol protocol = new FreeDialogueRobotSpeakProtocol();
        FreeDialogueRobotSpeakProtocol.Request requestBean = new FreeDialogueRobotSpeakProtocol.Request();
        // Always sent as a retry. isAnimationOver becomes the opening-introduction flag; for
        // example, INTENT_REQUEST sends false.
        requestBean.setRetry(true);
        requestBean.setOpeningIntroductionRequest(isAnimationOver);
        protocol.setRequest(requestBean);
        ActivityRequest request = new ActivityRequest("ai.dialog.opening.introduction.fragment", protocol);
        FreeDialogueOpeningIntroductionFragment fragment = (FreeDialogueOpeningIntroductionFragment) FragmentFactory.getInstance().createFragment(request);
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, fragment, "FreeDialogueOpeningIntroductionFragment");
        // commitAllowingStateLoss lets the swap go through even after the activity's state is
        // saved, where commit() would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
