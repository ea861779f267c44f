/*
 * Reports whether a ViewGroup is treated as a single unit in activity transitions.
 */
package com.huawei.educenter;

import android.view.ViewGroup;

public final class TransitionGroupUtil {
    public static boolean isTransitionGroup(ViewGroup group){
        return group.isTransitionGroup();
    }
}
