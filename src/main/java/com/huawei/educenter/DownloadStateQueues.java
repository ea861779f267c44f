/*
 * Keeps four TaskQueue instances and picks the one that holds tasks in a given AppTaskState.
 */
package com.huawei.educenter;

public class DownloadStateQueues {
    private TaskQueue defaultQueue = new TaskQueue();
    private TaskQueue downloadQueue = new TaskQueue();
    private TaskQueue installQueue = new TaskQueue();
    private TaskQueue finishedQueue = new TaskQueue();

    public TaskQueue getFinishedQueue() {
        return this.finishedQueue;
    }

    /**
     * Download states map to downloadQueue, install, uninstall and merge states to installQueue,
     * invalid and stopped states to finishedQueue, and any other state to defaultQueue; for
     * example PAUSE_DOWNLOAD_APP gives downloadQueue. A null state throws NullPointerException at
     * the switch.
     */
    public TaskQueue getQueueFor(AppTaskState state) {
        switch (state) {
            case RESUME_DONWLOAD_APP:
            case PAUSE_DOWNLOAD_APP:
            case RESERVE_DOWNLOAD_APP:
            case WAIT_DOWNLOAD_APP:
                return this.downloadQueue;
            case WAIT_INSTALL_APP:
            case INSTALLING_APP:
            case WAIT_UNINSTALL_APP:
            case UNINSTALLING_APP:
            case MEGER_DIFF_APP:
                return this.installQueue;
            case APP_INVALIED:
            case STOPED_APP:
                return this.finishedQueue;
            default:
                return this.defaultQueue;
        }
    }
}
