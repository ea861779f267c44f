/*
 * Callback contract to attach and detach an ActionModeCompat, and to resolve one from an
 * ActionModeCompat.Callback.
 */
package com.huawei.educenter;

public interface CardLifecycle {
    void onAttach(ActionModeCompat actionModeCompat);

    void onDetach(ActionModeCompat actionModeCompat);

    ActionModeCompat resolve(ActionModeCompat.Callback callback);
}
