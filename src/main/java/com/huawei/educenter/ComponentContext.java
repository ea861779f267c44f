/*
 * Holds the shared pieces of one component's setup: an Android Context, a PageInstance dispatcher,
 * a CardParser service manager, a task completion source for the LayoutReadyListener result, and
 * an initialized flag. Each is a plain field with a getter and setter and no checks, so values
 * stay null until they are set. The initialized flag starts false, and only code in this package
 * can change it.
 */
package com.huawei.educenter;

import android.content.Context;

public class ComponentContext {

    private Context context;
    private PageInstance taskDispatcher;
    private CardParser serviceManager;
    private com.huawei.hmf.tasks.TaskCompletionSource<LayoutReadyListener> resultTask;
    private boolean initialized = false;


    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public Context getContext() {
        return context;
    }

    public PageInstance getDispatcher() {
        return taskDispatcher;
    }

    public CardParser getServiceManager() {
        return serviceManager;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void setDispatcher(PageInstance dispatcher) {
        this.taskDispatcher = dispatcher;
    }

    public void setServiceManager(CardParser serviceManager) {
        this.serviceManager = serviceManager;
    }

    public void setResultTask(com.huawei.hmf.tasks.TaskCompletionSource<LayoutReadyListener> resultTask) {
        this.resultTask = resultTask;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public com.huawei.hmf.tasks.TaskCompletionSource<LayoutReadyListener> getResultTask() {
        return resultTask;
    }
}
