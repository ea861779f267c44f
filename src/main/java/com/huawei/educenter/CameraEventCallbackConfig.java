/*
 * Declares a CameraX config option, keyed camerax.core.useCaseEventCallback and typed as
 * UseCase.EventCallback, plus a method that takes such a callback and returns one, for configs
 * that carry a use-case event callback.
 */
package com.huawei.educenter;

public interface CameraEventCallbackConfig extends androidx.camera.core.impl.ReadableConfig {
    androidx.camera.core.impl.Config.Option<androidx.camera.core.UseCase.EventCallback> USE_CASE_EVENT_CALLBACK =
            androidx.camera.core.impl.Config.Option.create("camerax.core.useCaseEventCallback", androidx.camera.core.UseCase.EventCallback.class);

    /**
     * 用例事件回调。
     * @param useCaseEventCallback 事件回调
     * @return 事件回调
     */
    androidx.camera.core.UseCase.EventCallback withUseCaseEventCallback(androidx.camera.core.UseCase.EventCallback useCaseEventCallback);
}
