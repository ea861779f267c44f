/*
 * Shows a finish screen bound to the activity-scoped ChatViewModel and reacts to its dialogue
 * state. On INTENT_REQUEST it replaces the container with the opening-introduction fragment, not
 * marked as a retry, and then reports the session as ended. FINAL closes the activity, and every
 * other state is ignored. Setup order matches the other dialogue screens: inflate and cache the
 * root, bind it, then obtain the view model before giving it to the binding.
 */
package com.huawei.educenter.service.aienglish.freedialogue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.ConversationState;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.FreeDialogueFinishBinding;
import com.huawei.educenter.SessionReporter;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.DialogMainFragmentProtocol;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.FreeDialogueRobotSpeakProtocol;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.wear.R;

public class FreeDialogueFinishFragment extends ContractFragment<DialogMainFragmentProtocol> {


    private View rootView;
    private ChatViewModel viewModel;
    private FreeDialogueFinishBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached root view, so recreating the view reuses it instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_free_dialogue_finish, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the cached rootView. A null binding skips initView, so no state observer is
        // registered.
        binding = androidx.databinding.DataBindingUtil.bind(rootView);
        if (binding != null) {
            initView();
        }

    }

    private void initViewModel() {
        ViewModelFactory viewModelFactory = new ViewModelFactory();
        // Scoped to the activity, so the same ChatViewModel instance is shared with the other
        // dialogue screens.
        ViewModelProvider viewModelStore = new ViewModelProvider(requireActivity(), viewModelFactory);
        viewModel = viewModelStore.get(ChatViewModel.class);
        // Observation follows this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        viewModel.getDialogueState().observe(this, conversationState -> onDialogueStateChanged(conversationState));
    }

    private void initView() {
        initViewModel();
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
    }


    private void onDialogueStateChanged(ConversationState state) {
        AppLog.info2("FreeDialogueFinishFragment", "currentDialogueState: " + state);
        switch (state) {
            case INTENT_REQUEST:
                FreeDialogueRobotSpeakProtocol protocol = new FreeDialogueRobotSpeakProtocol();
                FreeDialogueRobotSpeakProtocol.Request requestBean = new FreeDialogueRobotSpeakProtocol.Request();
                // Unlike the error screen, the request is not a retry, and the
                // opening-introduction flag keeps the Request default.
                requestBean.setRetry(false);
                protocol.setRequest(requestBean);
                ActivityRequest request = new ActivityRequest("ai.dialog.opening.introduction.fragment", protocol);
                FreeDialogueOpeningIntroductionFragment fragment = (FreeDialogueOpeningIntroductionFragment) FragmentFactory.getInstance().createFragment(request);
                FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_container, fragment, "FreeDialogueOpeningIntroductionFragment");
                fragmentTransaction.commitAllowingStateLoss();
                // Runs after the replacement is scheduled; the argument 2 is passed as given.
                SessionReporter.endSession(2);
                break;
            case FINAL:
                // Closes the whole hosting activity, not just this fragment.
                requireActivity().finish();
                break;
            default:
                break;
        }
    }
}
