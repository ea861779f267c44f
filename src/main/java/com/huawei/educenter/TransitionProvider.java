/*
 * Abstract contract for transition support: creating an animator for a root view from start and
 * end values (returned as a long), naming the captured properties, and capturing start values.
 */
package com.huawei.educenter;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class TransitionProvider {
    public abstract long createAnimator(ViewGroup root, Transition transition, TransitionValues startValues, TransitionValues endValues);

    public abstract String[] getTransitionProperties();

    public abstract void captureStartValues(TransitionValues values);
}
