package com.huawei.educenter;

public interface LifecycleProvider {
    PageLifecycle getLifecycle();

    ObservableValue<Boolean> getShowState();
}
