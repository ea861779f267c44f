/*
 * Asks the user to confirm playback over mobile network in a non-dismissible, non-cancelable
 * full-screen dialog on the current foreground activity. Both show methods store a new dialog in
 * the shared static instance, show it, then attach a ViewInitializer that wires the OK and cancel
 * buttons; cancel releases playback and exits. In showDialogWithoutPlayIndex, OK stores consent
 * and resumes or restarts the current lesson itself. In showDialogWithPlayIndex, OK runs a
 * callback. checkShowDialog wraps the latter in a Task that completes at once when consent already
 * exists, or else after OK.
 */
package com.huawei.educenter.service.audio;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.huawei.educenter.ActivityStack;
import com.huawei.educenter.ActivityUtil2;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioExitHelper;
import com.huawei.educenter.CoursePlaybackManager;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.LiveEventBus;
import com.huawei.educenter.MembershipManager;
import com.huawei.hmf.tasks.Task;
import com.huawei.educenter.service.playbackpage.carddata.Lesson;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.ViewInitializer;
import com.huawei.educenter.wear.R;

/**
 *  移动网络时弹窗
 */
public class MobileNetworkConfirmDialog extends AudioBaseFullDialog {
    /**
     * Most recently created dialog, kept so the OK handler can dismiss it; each show call
     * overwrites it and OK sets it back to null.
     */
    private static MobileNetworkConfirmDialog instance = null;

    public interface ConfirmCallback {
        void onConfirmed();
    }

    public static void showDialogWithoutPlayIndex() {
        AppLog.debug("MobileNetworkConfirmDialog", "showDialogWithoutPlayIndex ");

        // Nothing is shown while the app is in the background or there is no current activity.
        if (!ActivityUtil2.isRunningForeground(AppContextHolder2.getInstance().getContext())) {
            return;
        }

        // The cast assumes the top activity is a FragmentActivity; anything else throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        instance = new MobileNetworkConfirmDialog();
        instance.setDismissible(false);
        instance.setFragmentManager(activity.getSupportFragmentManager());
        // setCancelable and the initializer are applied after show returns; this still works
        // because show commits its transaction asynchronously and onViewCreated reads the
        // initializer later.
        instance.show("MobileNetworkConfirmDialog");
        instance.setCancelable(false);
        instance.setViewInitializer(
                new ViewInitializer() {
                    @Override
                    public void initView(View view) {
                        view.findViewById(R.id.btn_mobile_network_ok)
                                .setOnClickListener(
                                        new DebouncedClickListener() {
                                            @Override
                                            public void onDebouncedClick(View v) {
                                                if (instance != null) {
                                                    instance.dismiss();
                                                }
                                                instance = null;

                                                // Consent is saved before playback starts, so later
                                                // checks see it.
                                                MembershipManager.getInstance().setMobileNetworkAllowed(true);

                                                // A prepared player just resumes; otherwise the
                                                // current lesson's index is looked up and that
                                                // lesson is played. With no current lesson or an
                                                // index below 0, nothing plays but the toast still
                                                // shows.
                                                if (CoursePlaybackManager.getInstance().isPlayerReady()) {
                                                    CoursePlaybackManager.getInstance().resumePlayback();
                                                } else {
                                                    Lesson lesson = CoursePlaybackManager.getInstance().getCurrentLesson();
                                                    int index = -1;
                                                    if (lesson != null) {
                                                        index = CoursePlaybackManager.getInstance().indexOfLesson(lesson);
                                                    }

                                                    if (index >= 0) {
                                                        CoursePlaybackManager.getInstance().playLessonAt(index);
                                                    }
                                                }

                                                ToastUtils2.showToast(
                                                        AppContextHolder2.getInstance().getContext(),
                                                        AppContextHolder2.getInstance().getContext().getText(R.string.use_mobile_network_message));
                                            }
                                        });

                        view.findViewById(R.id.btn_mobile_network_cancel)
                                .setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Declining mobile data releases playback and leaves
                                                // the app.
                                                exitApp();
                                            }
                                        });
                    }
                });
    }

    public static Task<Object> checkShowDialog() {
        AppLog.info("MobileNetworkConfirmDialog", "checkShowDialog");
        com.huawei.hmf.tasks.TaskCompletionSource<Object> taskSource = new com.huawei.hmf.tasks.TaskCompletionSource<>();

        // start waiting now.
        final long startTime = System.currentTimeMillis();
        // mobile network use already agreed, continue directly
        if (MembershipManager.getInstance().isMobileNetworkAllowed()) {
            AppLog.info("MobileNetworkConfirmDialog", "Wait confirm cost " + (System.currentTimeMillis() - startTime) + " ms");
            AppLog.info("MobileNetworkConfirmDialog", "isAgreeMobileOrMeteredWifi false startup");

            // The task is already complete when returned, so callers go on without any dialog.
            taskSource.setResult(null);
            return taskSource.getTask();
        }

        // otherwise ask the user to confirm first
        showDialogWithPlayIndex(
                new ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        AppLog.info("MobileNetworkConfirmDialog", "Wait confirm cost " + (System.currentTimeMillis() - startTime) + " ms");
                        // Consent is stored before the task completes, so code continuing from the
                        // task sees it set.
                        MembershipManager.getInstance().setMobileNetworkAllowed(true);
                        AppLog.info("MobileNetworkConfirmDialog", "isAgreeMobileOrMeteredWifi true startup");
                        taskSource.setResult(null);
                    }
                });

        return taskSource.getTask();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain btn_mobile_network_ok and btn_mobile_network_cancel, since both
        // initializers call setOnClickListener on what findViewById returns.
        return R.layout.dialog_use_mobile_network;
    }

    /**
     * Posts the close event, releases the playback manager and exits; both dialog variants use it
     * for the cancel button.
     */
    private static void exitApp() {
        AppLog.info("MobileNetworkConfirmDialog", "ClickExitApp");
        LiveEventBus.get("action_audio_close").postValue(Boolean.TRUE);
        CoursePlaybackManager.getInstance().release();
        AudioExitHelper.exit();
    }

    public static void showDialogWithPlayIndex(ConfirmCallback callback) {
        AppLog.debug("MobileNetworkConfirmDialog", "showDialogWithPlayIndex ");

        if (!ActivityUtil2.isRunningForeground(AppContextHolder2.getInstance().getContext())) {
            AppLog.debug("MobileNetworkConfirmDialog", "!ActivityUtil.isRunningForeground ");
            return;
        }

        FragmentActivity activity = (FragmentActivity) ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            AppLog.debug("MobileNetworkConfirmDialog", "curActivity == null");
            return;
        }

        instance = new MobileNetworkConfirmDialog();
        instance.setDismissible(false);
        instance.setFragmentManager(activity.getSupportFragmentManager());
        instance.show("MobileNetworkConfirmDialog");
        instance.setCancelable(false);
        instance.setViewInitializer(
                new ViewInitializer() {
                    @Override
                    public void initView(View view) {
                        view.findViewById(R.id.btn_mobile_network_ok)
                                .setOnClickListener(
                                        new DebouncedClickListener() {
                                            @Override
                                            public void onDebouncedClick(View v) {
                                                if (instance != null) {
                                                    instance.dismiss();
                                                }
                                                instance = null;

                                                // A null callback is allowed; OK then only dismisses
                                                // the dialog.
                                                if (callback != null) {
                                                    callback.onConfirmed();
                                                }

                                            }
                                        });

                        view.findViewById(R.id.btn_mobile_network_cancel)
                                .setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                exitApp();
                                            }
                                        });
                    }
                });
    }
}
