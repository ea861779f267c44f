package com.huawei.educenter;

import android.os.Bundle;

/**
 * Receives a download task's progress and end events; each callback gets the task it concerns.
 */
public interface DownloadCallback {
    /**
     * @param downloadTask Download Task
     */
    void onFinished(DownloadTask downloadTask, boolean flag);


    /**
     * @param downloadTask   Download Task
     * @param completelyData Data for Completely
     */
    void onCompleted(DownloadTask downloadTask, Bundle completelyData);

    /**
     * @param downloadTask Download Task
     */
    void onCancelled(DownloadTask downloadTask);

    /**
     * @param downloadTask Download Task
     * @param progressData Data for Progress
     */
    void onProgress(DownloadTask downloadTask, Bundle progressData);
}
