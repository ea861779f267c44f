/*
 * Moves the export checker's success and failure callbacks onto ThreadManager tasks, so the base
 * class's handling runs on that executor instead of the calling thread.
 */
package com.huawei.educenter;

import com.huawei.appgallery.foundation.service.export.check.ExportComponentChecker;

public abstract class CheckResultHandler extends ExportComponentChecker {

    @Override
    protected void checkFailed() {
        ThreadManager.INSTANCE.execute(new FailedTask());
    }

    @Override
    protected void checkSuccess() {
        ThreadManager.INSTANCE.execute(new SuccessTask());
    }

    private class SuccessTask implements Task2 {
        @Override
        public void run() {
            // Targets the superclass method; calling checkSuccess here would submit the task again
            // endlessly.
            CheckResultHandler.super.checkSuccess();
        }
    }

    private class FailedTask implements Task2 {
        @Override
        public void run() {
            CheckResultHandler.super.checkFailed();
        }
    }
}
