/*
 * Mutable bean of exposure-related values for one item: a position, an enabled flag, first and
 * last visible indices, a visible count, visible and fully-visible flags, and an
 * IExtendExposureCallback. It has no logic beyond getters and setters. The setters check no ranges
 * and no relation between first, last and count.
 */
package com.huawei.educenter;

import com.huawei.quickcard.exposure.extend.IExtendExposureCallback;

/**
 * 曝光
 *
 */
public class ExposureInfo {
    /**
     * Stays -1 until setPosition is called.
     */
    private int position;

    /**
     * Stays false until setEnabled(true) is called.
     */
    private boolean enabled = false;

    private int firstVisible;

    private int lastVisible;

    private int visibleCount;

    /**
     * Null until setCallback is called, so readers of getCallback must handle null.
     */
    private IExtendExposureCallback callback;

    private boolean visible;

    private boolean fullyVisible;

    /**
     * The other fields keep Java defaults: zero, false and null.
     */
    public ExposureInfo() {
        this.position = -1;
    }

    public IExtendExposureCallback getCallback() {
        return callback;
    }

    public void setFirstVisible(int firstVisible) {
        this.firstVisible = firstVisible;
    }

    public void setCallback(IExtendExposureCallback iExtendExposureCallback) {
        this.callback = iExtendExposureCallback;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public void setLastVisible(int lastVisible) {
        this.lastVisible = lastVisible;
    }

    public void setFullyVisible(boolean fullyVisible) {
        this.fullyVisible = fullyVisible;
    }

    public int getLastVisible() {
        return lastVisible;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFullyVisible() {
        return fullyVisible;
    }
}
