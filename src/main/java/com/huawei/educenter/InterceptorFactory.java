/*
 * create always returns a wrapper whose isEmpty is true, so callers find no interceptor to add.
 */
package com.huawei.educenter;

/**
 * The interceptor for a page launch. The pages of this app add none, so the wrapper is empty.
 */
public final class InterceptorFactory {
    private InterceptorFactory() {
    }

    public static InterceptorWrapper create(UIModuleLauncher launcher) {
        return new InterceptorWrapper(null);
    }
}
