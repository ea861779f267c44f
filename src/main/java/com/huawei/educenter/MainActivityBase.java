/*
 * Base activity that gates startup: checkProtocolAndStart shows the protocol when it is not yet
 * agreed, then requires an active network, else it calls the showNetworkError hook. On mobile data
 * it waits for a confirmation dialog, then builds and runs a task queue of launch, login,
 * first-startup and continue tasks. The continue callback hands control to the subclass's
 * onStartupReady. onFinished marks the startup flow finished on a background thread, which trims
 * the queue built on later starts.
 */
package com.huawei.educenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.educenter.service.audio.MobileNetworkConfirmDialog;
import com.huawei.educenter.service.protocol.ProtocolHelper;
import com.huawei.hmf.tasks.Task;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public abstract class MainActivityBase extends BaseActivity implements TaskQueueListener, StartupContinueTask.Callback {
    private static final String TAG = "MainActivityBase";

    /**
     * Static, so one receiver is shared by every instance. It forwards only CONNECTIVITY_ACTION,
     * as notifyChanged(0).
     */
    protected static final SafeBroadcastReceiver networkChangeReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkStateNotifier.getInstance().notifyChanged(0);
            }
        }
    };

    /**
     * Replaced by a new queue on each addStartupTasks call.
     */
    private TaskQueue taskQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError() {
        AppLogger.info2(TAG, "onError");
    }

    @Override
    public void onFinished() {
        AppLogger.info2(TAG, "onFinished");
        // After this marks the flow finished, later queues skip FirstStartupTask, and also
        // LoginChecker when the protocol is agreed.
        runAsyncInit();
    }

    protected void checkProtocolAndStart() {
        // The audio prepare step and the authorize broadcast run on every call, before the
        // protocol check.
        AudioExitHelper.prepare();
        ProtocolHelper agreement = ProtocolHelper.SingletonHolder.get();
        AccountTokenUtil.sendAuthorizeUpdateBroadcast(this);
        boolean state = agreement.isAgreeProtocol();
        AppLogger.info2(TAG, "agreeProtocol state:" + state);
        if (!state) {
            reportProtocolShowTime();
            agreement.showProtocol(this, new BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        ProtocolUtil.setProtocolChosen(true);
                        ProtocolHelper.notifyListener(true);
                        if (!NetworkUtil2.hasActiveNetwork(AppContextHolder2.getInstance().getContext())) {
                            AppLogger.warn2(TAG, "startupFlow: has not Network");
                            showNetworkError();
                            return;
                        }
                        startupWithNetworkCheck();
                    } else {
                        AudioExitHelper.exit();
                        finish();
                    }
                }
            });
        } else {
            if (!NetworkUtil2.hasActiveNetwork(this)) {
                AppLogger.warn2(TAG, "startupFlow: has not Network");
                showNetworkError();
                return;
            }
            startupWithNetworkCheck();
        }
    }

    private void reportProtocolShowTime() {
        long timer = PerformanceMonitor.getInstance().getStartUptime();
        // Reports once: resetting the start time to 0 makes later calls skip. For example, a start
        // of 1000 and a current 3500 report 2500 ms.
        if (timer > 0) {
            long consumeTime = SystemClock.uptimeMillis() - timer;
            AnalyticReport.reportLoadTime("COLD_STARTUP_TO_PROTOCOL_PAGE", consumeTime);
            PerformanceMonitor.getInstance().setStartUptime(0L);
            AppLogger.info2(TAG, "doCheck protocolShowCostTime:" + consumeTime);
        }
    }

    protected void startupWithNetworkCheck() {
        // A non-mobile connection starts directly. A mobile one waits for the dialog task, and
        // startup proceeds whatever that task's outcome, since the result is ignored.
        if (!NetworkUtil2.isMobileNetwork(AppContextHolder2.getInstance().getContext())) {
            AppLogger.info2(TAG, "isMobileNetwork false startup");
            startupAfterProtocol();
            return;
        }
        MobileNetworkConfirmDialog.checkShowDialog()
                .addOnCompleteListener(t -> onMobileDialogConfirmed(t));
    }

    private void onMobileDialogConfirmed(Task<Object> result) {
        startupAfterProtocol();
    }

    private void startupAfterProtocol() {
        PerformanceMonitor.getInstance().startRecord();
        // The queue is built and run first; the connectivity receiver is registered on the
        // application context afterwards.
        addStartupTasks();
        stopTasks();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        ActivityUtil2.registerReceiver(getApplicationContext(), intentFilter, networkChangeReceiver);
    }

    protected abstract void onStartupReady();

    protected void addStartupTasks() {
        AppLogger.verbose(TAG, "addTasks");
        taskQueue = new TaskQueue(this);
        taskQueue.addTask(new LaunchChecker(this));
        boolean startupFlowNotFinished = !StartupUtil.isStartupFlowFinished();
        // LoginChecker is added when the flow is unfinished or the protocol is not agreed, and
        // FirstStartupTask only when the flow is unfinished. LaunchChecker is always added first
        // and StartupContinueTask last.
        if (startupFlowNotFinished || !ProtocolHelper.SingletonHolder.get().isAgreeProtocol()) {
            LoginChecker checker = new LoginChecker(this);
            taskQueue.addTask(checker);
        }

        if (startupFlowNotFinished) {
            taskQueue.addTask(new FirstStartupTask(this));
        }
        taskQueue.addTask(new StartupContinueTask(this, this));
    }

    @Override
    public void onContinue() {
        this.onStartupReady();
    }

    private void stopTasks() {
        // Despite its name, this runs the queue; it does nothing when addStartupTasks has not
        // built one.
        if (taskQueue != null) {
            taskQueue.execute();
        }
    }

    private static void runAsyncInit() {
        AsyncTask<Object, Void, Void> asyncTask = new AsyncTask<Object, Void, Void>() {
            @Override
            protected Void doInBackground(Object... voids) {
                StartupUtil.markStartupFlowFinished();
                return null;
            }
        };
        asyncTask.execute();
    }

    /**
     * Empty by default; the subclass overrides it to show its error views.
     */
    public void showNetworkError() {
    }
}
