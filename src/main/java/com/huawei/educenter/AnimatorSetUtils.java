package com.huawei.educenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorSetUtils {
    /**
     * Inserts a spacer at index 0 of the given list, so the list must be mutable.
     */
    public static void playTogetherWithTotalDuration(final AnimatorSet animatorSet, List<Animator> list) {
        int size = list.size();
        long maxEnd = 0;
        // Example: delay 100 plus duration 300 gives 400, so the spacer lasts 400 ms.
        for (int i = 0; i < size; i++) {
            Animator animator = list.get(i);
            maxEnd = Math.max(maxEnd, animator.getStartDelay() + animator.getDuration());
        }
        // A no-op animator spanning the longest child keeps the set running for its full length.
        ValueAnimator spacer = ValueAnimator.ofInt(0, 0);
        spacer.setDuration(maxEnd);
        list.add(0, spacer);
        animatorSet.playTogether(list);
    }
}
