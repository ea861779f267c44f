package com.huawei.educenter;

public class ViewModelFactory extends androidx.lifecycle.q.c {
    @Override
    public <T extends androidx.lifecycle.p> T a(Class<T> modelClass) {
        // Ignores modelClass: every request gets a new ChatViewModel.
        return (T) new ChatViewModel();
    }
}
