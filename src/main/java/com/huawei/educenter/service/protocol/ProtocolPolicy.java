/*
 * Launch policy that holds startup until the protocol is agreed, then runs the startup task queue.
 * doCheck stores the checker, then either shows the protocol and continues through
 * onProtocolResult, or starts the queue at once when the protocol is already agreed. The queue is
 * built with this policy as its listener. onFinished and onError report to the stored checker as
 * passed or failed. Declining the protocol stops audio and finishes the activity instead.
 */
package com.huawei.educenter.service.protocol;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.AudioExitHelper;
import com.huawei.educenter.EarlyLaunchChecker;
import com.huawei.educenter.FirstStartupTask;
import com.huawei.educenter.LaunchChecker;
import com.huawei.educenter.LaunchPolicy;
import com.huawei.educenter.LoginChecker;
import com.huawei.educenter.StartupContinueTask;
import com.huawei.educenter.StartupUtil;
import com.huawei.educenter.TaskQueue;
import com.huawei.educenter.TaskQueueListener;

public class ProtocolPolicy extends LaunchPolicy implements TaskQueueListener, StartupContinueTask.Callback {
    private static final String TAG = "HiEduProtocolPolicy";
    private EarlyLaunchChecker protocolCheck;
    private TaskQueue taskQueue;

    /**
     * Breaks the startup flow first, then tells the checker it failed; with no stored checker,
     * only the flow is broken.
     */
    @Override
    public void onError() {
        StartupUtil.breakStartupFlow();
        if (protocolCheck != null) {
            protocolCheck.onCheckFailed();
        }
    }

    /**
     * Marks startup finished before passing the check. This keeps later addTasks calls from
     * queueing FirstStartupTask again.
     */
    @Override
    public void onFinished() {
        StartupUtil.markStartupFlowFinished();

        if (protocolCheck != null) {
            protocolCheck.onCheckPassed();
        }
    }

    @Override
    public void onContinue() {

    }

    @Override
    public void onPrepare(EarlyLaunchChecker earlyLaunchChecker, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy(EarlyLaunchChecker earlyLaunchChecker) {

    }

    @Override
    public void doCheck(EarlyLaunchChecker earlyLaunchChecker, boolean beforeBuildTask) {
        // Stored before the null check, so a null checker also clears any earlier one, and later
        // callbacks then report to no checker.
        protocolCheck = earlyLaunchChecker;
        if (earlyLaunchChecker == null) {
            AppLog.warn2(TAG, "checker is null");
            return;
        }
        Activity activity = earlyLaunchChecker.getActivity();
        if (activity != null) {
            ProtocolHelper protocolHelper = ProtocolHelper.SingletonHolder.get();
            if (!protocolHelper.isAgreeProtocol()) {
                protocolHelper.showProtocol(activity, agreed -> onProtocolResult(agreed));
            } else {
                runProtocolFlow();
            }
        } else {
            // Without an activity, neither the protocol nor the queue runs, so the checker gets no
            // result from this call.
            AppLog.warn2(TAG, "activity is null");
        }
    }

    @Override
    public void onRestore(EarlyLaunchChecker earlyLaunchChecker, Bundle savedInstanceState) {

    }

    private void runProtocolFlow() {
        addTasks();
        runTasks();
    }

    private void runTasks() {
        if (taskQueue != null) {
            taskQueue.execute();
        }
    }

    /**
     * Task order is LaunchChecker, then LoginChecker, then FirstStartupTask, then StartupContinueTask,
     * which is always last. Each call replaces the queue.
     */
    protected void addTasks() {
        AppLog.verbose(TAG, "addTasks");
        if (protocolCheck == null) {
            AppLog.warn2(TAG, "mProtocolCheck == null");
            return;
        }
        Activity activity = protocolCheck.getActivity();
        if (activity == null) {
            AppLog.warn2(TAG, "activity == null");
            return;
        }
        AppLog.verbose(TAG, "addTasks");
        taskQueue = new TaskQueue(this);
        taskQueue.addTask(new LaunchChecker(activity));
        // Startup finished and protocol agreed gives LaunchChecker then StartupContinueTask.
        // Startup unfinished gives all four tasks. Finished but not agreed adds only LoginChecker
        // between the two.
        boolean startupUnfinished = !StartupUtil.isStartupFlowFinished();
        if (startupUnfinished || !ProtocolHelper.SingletonHolder.get().isAgreeProtocol()) {
            LoginChecker fsl = new LoginChecker(activity);
            taskQueue.addTask(fsl);
        }
        if (startupUnfinished) {
            taskQueue.addTask(new FirstStartupTask(activity));
        }
        taskQueue.addTask(new StartupContinueTask(activity, this));
    }

    private void onProtocolResult(boolean agreed) {
        if (agreed) {
            // Listeners are notified before the queue is built, so they see the agreement ahead of
            // any startup task.
            ProtocolHelper.notifyListener(true);
            runProtocolFlow();
        } else {
            AudioExitHelper.exitAudio();
            if (protocolCheck != null && protocolCheck.getActivity() != null) {
                protocolCheck.getActivity().finish();
            }
        }
    }
}
