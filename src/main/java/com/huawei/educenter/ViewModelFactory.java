/*
 * Factory that ignores the requested class and always creates a new ChatViewModel, cast unchecked
 * to T.
 */
package com.huawei.educenter;

public class ViewModelFactory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {
    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        return (T) new ChatViewModel();
    }
}
