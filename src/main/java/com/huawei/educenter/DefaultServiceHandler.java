/*
 * Error handler that logs the failing module's name and its cause under the ServiceLocator tag.
 */
package com.huawei.educenter;

/**
 * Logs module lookup failures.
 */
public class DefaultServiceHandler implements ServiceLocatorConfig.Handler {
    @Override
    public void onError(String module, Throwable cause) {
        AppLog.error("ServiceLocator", "module " + module + " failed", cause);
    }
}
