/*
 * Base of the handlers for requests from other apps. Each one keeps its host and implements
 * onAction, and the loading view stays off unless a subclass overrides isNeedLoading.
 */
package com.huawei.appmarket.service.externalapi.control;

/**
 * One request from another app, built by ExternalActionRegistry for the intent action its host
 * received. onAction does the work through the host.
 */
public abstract class ExternalAction {
    protected final ExternalActionRegistry.ExternalActionHost callback;

    /**
     * The constructor does not set this field; it stays null until setActionName is called.
     */
    private String actionName;

    public ExternalAction(ExternalActionRegistry.ExternalActionHost callback) {
        this.callback = callback;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * Whether the host shows its loading view while the action runs.
     */
    public boolean isNeedLoading() {
        return false;
    }

    public abstract void onAction();
}
