/*
 * Runs as its own thread. run logs the crash time and sends a request built from the report text.
 * When the server answers, the callback that runs before results are posted calls the optional
 * post-upload action, and notifyResult does nothing.
 */
package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.listener.IServerCallBack;
import com.huawei.educenter.service.crashreport.bean.CrashReportReqBean;

/**
 * Sends one crash report to the server (client.crashReason) off the crashing thread. The
 * post-upload action, if any, runs once the server has answered.
 */
public class CrashUploader extends Thread {
    private final String report;

    private final long crashTime;

    /**
     * Read only when the server answers; null means nothing follows the upload.
     */
    private PostUploadAction postUploadAction;

    public CrashUploader(String report, long crashTime) {
        super("CrashUploader");
        this.report = report;
        this.crashTime = crashTime;
    }

    public void setPostUploadAction(PostUploadAction postUploadAction) {
        this.postUploadAction = postUploadAction;
    }

    @Override
    public void run() {
        AppLog.info("CrashUploader", "upload crash of " + crashTime);
        RequestSender.send(new CrashReportReqBean(report), new IServerCallBack() {
            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
                // Runs on the worker thread: the main thread may be the one that crashed.
                if (postUploadAction != null) {
                    postUploadAction.kill();
                }
            }

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    /**
     * Its kill is called once per server answer to a sent report.
     */
    public interface PostUploadAction {
        void kill();
    }
}
