package com.huawei.educenter;

public interface CameraEventCallbackConfig extends androidx.camera.core.impl.o {
    /**
     * Option key typed to the use-case event callback class. The key string must stay unique among
     * config options.
     */
    androidx.camera.core.impl.e.a<androidx.camera.core.u0.b> USE_CASE_EVENT_CALLBACK =
            androidx.camera.core.impl.e.a.a("camerax.core.useCaseEventCallback", androidx.camera.core.u0.b.class);

    /**
     * 用例事件回调。
     * @param useCaseEventCallback 事件回调
     * @return 事件回调
     */
    androidx.camera.core.u0.b withUseCaseEventCallback(androidx.camera.core.u0.b useCaseEventCallback);
}
