package com.huawei.educenter;

/**
 * Hands the base class's success and failure handling to ThreadManager instead of running it on
 * the calling thread.
 */
public abstract class CheckResultHandler extends com.huawei.appmarket.service.export.check.a {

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
            // The qualified super call is needed. A plain call would reach the override and queue
            // again endlessly.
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
