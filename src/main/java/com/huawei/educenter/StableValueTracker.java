/*
 * Holds four float samples and a scale, all starting at -1. It reports stable once first is above
 * -1 and all four samples are equal under FloatUtils.equals. isStable ignores scale, which is only
 * stored and returned.
 */
package com.huawei.educenter;

import com.huawei.quickcard.utils.FloatUtils;

public class StableValueTracker {

    private float first = -1;

    private float second = -1;

    private float third = -1;

    private float fourth = -1;

    private float scale = -1;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isStable() {
        // Samples 2, 2, 2, 2 give true. All four still at -1 give false, because first must exceed
        // -1.
        return first > -1 && FloatUtils.equals(fourth, third) && FloatUtils.equals(third, first) && FloatUtils.equals(fourth, second);
    }

    public float getScale() {
        return scale;
    }

    public void setFourth(float fourth) {
        this.fourth = fourth;
    }

    public float getFourth() {
        return fourth;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public float getFirst() {
        return first;
    }

    public void setThird(float third) {
        this.third = third;
    }

    public float getThird() {
        return third;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public float getSecond() {
        return second;
    }
}
