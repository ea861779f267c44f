/*
 * Abstract class that creates a GlobalListenerHub as its static default instance and declares the
 * Action callback.
 */
package com.huawei.educenter;

public abstract class ExecutorHolder {
    /**
     * Created once, when the class is initialized.
     */
    private static final ExecutorHolder DEFAULT_EXECUTOR = new GlobalListenerHub();

    /**
     * 具体动作接口
     */
    public interface Action {
        /**
         * 执行动作
         */
        void execute();
    }
}
