/*
 * Hosts the free-dialogue screen. On creation it keeps the screen on, stops course playback and
 * listens for the exception-exit event. It then shows either the opening introduction fragment or,
 * when offline, a lazily inflated error view with retry and settings buttons. Showing the fragment
 * also starts observing the chat conversation state, so reaching FINAL can be recorded, and
 * prepares speech recognition. On destroy it releases the dialogue singletons and ends the session
 * with a status that depends on whether FINAL was reached.
 */
package com.huawei.educenter.service.aienglish.freedialogue.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.educenter.ActivityRequest;
import com.huawei.educenter.AiDialogueState;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.ChatViewModel;
import com.huawei.educenter.ConfigManager;
import com.huawei.educenter.ConversationState;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.DialogueEventReporter;
import androidx.lifecycle.Observer;
import com.huawei.educenter.FragmentFactory;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.NetworkUtil2;
import com.huawei.educenter.SessionReporter;
import com.huawei.educenter.SettingsLauncher;
import com.huawei.educenter.SpeechRecognitionManager;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.TtsWrapper;
import com.huawei.educenter.ViewModelFactory;
import com.huawei.educenter.service.aienglish.freedialogue.fragment.FreeDialogueOpeningIntroductionFragment;
import com.huawei.educenter.service.aienglish.freedialogue.protocol.FreeDialogueRobotSpeakProtocol;
import com.huawei.educenter.wear.R;

public class FreeDialogueMainActivity extends FragmentActivity {
    /**
     * Set once FINAL is observed and never cleared, it decides the status passed when the session
     * ends.
     */
    private boolean finalReached;
    private ViewStub errorStub;
    private View errorView;
    /**
     * Held as a field so the same observer instance is registered on every call to
     * showOpeningFragment.
     */
    private final Observer<ConversationState> statusObserver = new Observer<ConversationState>() {
        @Override
        public final void onChanged(ConversationState conversationState) {
            FreeDialogueMainActivity.this.onStatusChanged(conversationState);
        }
    };

    private void reportExitStatus() {
        // Passes 1 when FINAL was seen and 3 otherwise.
        SessionReporter.endSession(this.finalReached ? 1 : 3);
    }

    /**
     * Reads the key from the config path and prepares the recogniser with the arguments "zh-CN"
     * and 2. This runs again on every retry.
     */
    private void initSpeechApiKey() {
        String apiKey = ConfigManager.getInstance().getConfig().getString("/client/api_key");
        SpeechRecognitionManager.getInstance().setApiKey(apiKey);
        SpeechRecognitionManager.getInstance().prepare("zh-CN", 2);
    }

    /**
     * Called from onCreate and from a successful retry. Re-observing with the same observer and
     * the same owner is ignored by LiveData, so there is no double registration.
     */
    private void showOpeningFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FreeDialogueRobotSpeakProtocol freeDialogueRobotSpeakProtocol = new FreeDialogueRobotSpeakProtocol();
        FreeDialogueOpeningIntroductionFragment freeDialogueOpeningIntroductionFragment = (FreeDialogueOpeningIntroductionFragment) FragmentFactory.getInstance().createFragment(new ActivityRequest("ai.dialog.opening.introduction.fragment", freeDialogueRobotSpeakProtocol));
        transaction.replace(R.id.fl_container, freeDialogueOpeningIntroductionFragment, "FreeDialogueOpeningIntroductionFragment");
        // The state-loss variant does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
        new ViewModelProvider(this, new ViewModelFactory()).get(ChatViewModel.class).getConversationState().observe(this, this.statusObserver);
        initSpeechApiKey();
    }

    private void onStatusChanged(ConversationState conversationState) {
        if (conversationState == ConversationState.FINAL) {
            this.finalReached = true;
        }
    }

    /**
     * Does nothing while still offline, so the error view stays visible with no further feedback.
     */
    private void onRetryClicked(View view) {
        if (NetworkUtil2.isNetworkConnected(AppContextHolder2.getInstance().getContext())) {
            this.errorView.setVisibility(View.GONE);
            showOpeningFragment();
        }
    }

    private static void onSettingsClicked(View view) {
        SettingsLauncher.open(view.getContext());
    }

    private void exitActivity() {
        finish();
    }

    /**
     * On true, shows a toast and finishes the activity 2000 ms later. The Handler binds to the
     * calling thread's looper, here the main thread that delivers the LiveData event.
     */
    private void onExceptionExit(Boolean bool) {
        if (bool.booleanValue()) {
            AppLog.warn2("FreeDialogueMainActivity", "exception handling : exit free dialogue activity");
            ToastUtils2.showToast(AppContextHolder2.getInstance().getContext(), AppContextHolder2.getInstance().getContext().getText(R.string.toast_exception_message));
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    FreeDialogueMainActivity.this.exitActivity();
                }
            }, 2000L);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached and its listeners are
     * set only on the first call. The warning sound plays on every call.
     */
    private void showNoNetworkView() {
        if (this.errorView == null) {
            this.errorView = this.errorStub.inflate();
            this.errorView.findViewById(R.id.error_tips_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FreeDialogueMainActivity.this.onRetryClicked(view);
                }
            });
            this.errorView.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FreeDialogueMainActivity.onSettingsClicked(view);
                }
            });
        }
        this.errorView.setVisibility(View.VISIBLE);
        MediaPlayer player = MediaPlayer.create(AppContextHolder2.getInstance().getContext(), R.raw.no_network);
        if (player != null) {
            // Each player releases itself when playback completes.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_train_report);
        // keep the screen on during the dialogue
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stub must be found before showNoNetworkView can run below.
        this.errorStub = (ViewStub) findViewById(R.id.error_layout_stub);
        // Course audio is stopped before the dialogue starts.
        CoursePlaybackManager.getInstance().stopPlayback();
        // The observer is bound to this activity's lifecycle, so events stop once it is destroyed.
        LiveEventBus.get("action_exception_exit", Boolean.class).observe(this, bool -> onExceptionExit(bool));
        if (NetworkUtil2.isNetworkConnected(AppContextHolder2.getInstance().getContext())) {
            showOpeningFragment();
        } else {
            showNoNetworkView();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the reporter, resets the dialogue state, clears the TTS callback before
        // aborting TTS and destroys recognition. Only after that does it report the exit status
        // and call super.
        AppLog.info2("FreeDialogueMainActivity", " onDestroy ");
        DialogueEventReporter.getInstance().release();
        AiDialogueState.getInstance().reset();
        TtsWrapper.getInstance().setCallback(null);
        TtsWrapper.getInstance().abort();
        SpeechRecognitionManager.getInstance().destroy();
        reportExitStatus();
        super.onDestroy();
    }
}
