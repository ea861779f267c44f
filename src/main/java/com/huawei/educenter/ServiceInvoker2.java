package com.huawei.educenter;

/**
 * A service invoker interface.
 */
public interface ServiceInvoker2 extends BaseInvoker {
    /**
     * Invokes the named method on the target with the model and args.
     */
    Object invoke(ServiceTarget service, Object model, String method, Object args);
}
