/*
 * Base for check tasks run with a load-state listener. run stores the listener and then calls the
 * subclass's doCheck. The outcome reaches the listener only through checkSuccess or checkFailed,
 * which log the task name and then call onFinished or onCancelled respectively.
 */
package com.huawei.appgallery.foundation.service.export.check;

import android.content.Context;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.CheckTask;
import com.huawei.educenter.LoadStateListener;

public abstract class ExportComponentChecker implements CheckTask {
    protected static final String TAG = "ExportComponentChecker";
    protected LoadStateListener taskListener;
    protected Context context;

    /**
     * 真正的校验逻辑需要继承类实现
     */
    public abstract void doCheck();

    @Override
    public void run(LoadStateListener listener) {
        // The listener is stored before doCheck runs, so a check that finishes synchronously and
        // calls checkSuccess or checkFailed already finds it.
        this.taskListener = listener;
        doCheck();
    }

    /**
     * 校验成功,调用{@link LoadStateListener listener} 的 onFinished
     */
    protected void checkSuccess() {
        AppLog.info2(TAG, "check success:" + this.getName());
        // With no listener, for instance when called before run or after run was given null, the
        // outcome is only logged.
        if (taskListener != null) {
            this.taskListener.onFinished();
        }
    }

    /**
     * 校验失败,调用{@link LoadStateListener listener } 的 onCancelled
     */
    protected void checkFailed() {
        AppLog.info2(TAG, "check failed:" + this.getName());
        if (taskListener != null) {
            this.taskListener.onCancelled();
        }
    }
}
