/*
 * Shows the recognised user speech through data binding to a ChatViewModel scoped to the hosting
 * activity, and reports user activity as dialogue events. Setup marks the state
 * IDENTIFY_SUCCEEDED, copies the question from AiDialogueState into the model, then observes the
 * state, so that INTENT_REQUEST swaps in the opening-introduction fragment. Scrolling while the
 * state is still IDENTIFY_SUCCEEDED reports CLICK_SCREEN, and a one-shot check 2000 ms after setup
 * reports STAY_A_WHILE if the content layout is still GONE. Nothing is set up unless data binding
 * yields a binding in onViewCreated.
 */
package com.huawei.educenter.service.aienglish.freedialogue.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.DialogueEvent;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.ConversationState;
import com.huawei.educenter.DialogueEventReporter;
import com.huawei.educenter.FragmentUserSpeakBinding;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.DialogMainFragmentProtocol;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.FreeDialogueRobotSpeakProtocol;
import androidx.lifecycle.Observer;
import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.wear.R;

public class FreeDialogueUserSpeakFragment extends ContractFragment<DialogMainFragmentProtocol> {

    private static final String TAG = "FreeDialogueUserSpeakFragment";

    private View rootView;

    /**
     * Null until onViewCreated binds the root view; initViews depends on it.
     */
    private FragmentUserSpeakBinding binding;

    private ChatViewModel viewModel;

    private ConstraintLayout contentLayout;

    private NestedScrollView nestedScrollView;

    private final Observer<ConversationState> stateObserver = this::handleDialogueState;

    private void initViewModel() {
        ViewModelFactory viewModelFactory = new ViewModelFactory();
        // Unlike the topic screen, the provider is keyed on requireActivity() and not on this fragment.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(ChatViewModel.class);
        // Setting IDENTIFY_SUCCEEDED here is what makes onScrollChanged report scrolls from the
        // start.
        viewModel.setDialogueState(ConversationState.IDENTIFY_SUCCEEDED);
        // The question is copied from the shared state into the model so the bound layout can show
        // it.
        viewModel.setQuestion(AiDialogueState.getInstance().getQuestion());
        viewModel.getDialogueState().observe(this, stateObserver);
    }

    private void initViews() {
        // The view model must exist before binding.setViewModel, so it is created here first.
        initViewModel();
        binding.setViewModel(viewModel);
        // A lifecycle owner lets the binding follow the model's observable values as they change.
        binding.setLifecycleOwner(this);

        contentLayout = binding.contentLayout;
        nestedScrollView = binding.nestedScrollView;

        nestedScrollView.setOnScrollChangeListener(this::onScrollChanged);
        // Runs once after 2000 ms on the looper of the calling thread, which is the main thread
        // during onViewCreated.
        new Handler().postDelayed(this::checkStayAWhile, 2000);
    }

    // Scrolling after a successful recognition is reported like a screen tap.
    private void onScrollChanged(NestedScrollView v, int scrollX,  int scrollY, int oldScrollX, int oldScrollY)  {
        if (viewModel.getDialogueState().getValue() == ConversationState.IDENTIFY_SUCCEEDED) {
            DialogueEventReporter.getInstance().report(DialogueEvent.CLICK_SCREEN);
        }
    }

    // Reports that the user stayed on the page while the content is still hidden.
    private void checkStayAWhile() {
        // Only GONE counts; INVISIBLE content is not reported.
        if (contentLayout.getVisibility() == View.GONE) {
            DialogueEventReporter.getInstance().report(DialogueEvent.STAY_A_WHILE);
        }
    }

    private void handleDialogueState(ConversationState currentState) {
        AppLog.info2(TAG, "currentDialogueState: " + currentState);
        // Unlike the topic screen, setOpeningIntroductionRequest is never called here, so that
        // flag keeps its default of false.
        if (currentState == ConversationState.INTENT_REQUEST) {
            FreeDialogueRobotSpeakProtocol protocol = new FreeDialogueRobotSpeakProtocol();
            FreeDialogueRobotSpeakProtocol.Request request = new FreeDialogueRobotSpeakProtocol.Request();
            request.setRetry(false);
            protocol.setRequest(request);
            ActivityRequest activityRequest = new ActivityRequest(
                    "ai.dialog.opening.introduction.fragment", protocol);

            FreeDialogueOpeningIntroductionFragment introductionFragment =
                    (FreeDialogueOpeningIntroductionFragment) FragmentFactory
                            .getInstance().createFragment(activityRequest);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, introductionFragment, "FreeDialogueOpeningIntroductionFragment");
            // The replace may be dropped if the activity state was already saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once, and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_free_dialogue_user_speak_text, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If bind yields null, no view model, scroll listener or delayed check is set up.
        binding = androidx.databinding.DataBindingUtil.bind(rootView);
        if (binding != null) {
            initViews();
        }
    }
}
