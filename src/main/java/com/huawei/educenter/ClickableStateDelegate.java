/*
 * Accessibility delegate that lets the default node setup run, then forces the clickable and
 * long-clickable flags, with their actions, by mode. Mode 1 disables click, 2 disables long click,
 * 3 disables both, and any other value enables both. The mode is read each time node info is
 * built, so setMode takes effect on the next build.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 根据模式设置无障碍节点的点击与长按状态
 */
public class ClickableStateDelegate extends View.AccessibilityDelegate {
    /**
     * Starts at 0, which falls to the default branch and enables both.
     */
    private int mode;

    private void setClickableAction(AccessibilityNodeInfo info, boolean clickable) {
        info.setClickable(clickable);
        if (clickable) {
            // The flag and its action are changed together so they always agree.
            info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        } else {
            info.removeAction(AccessibilityNodeInfo.ACTION_CLICK);
        }
    }

    private void setLongClickableAction(AccessibilityNodeInfo info, boolean longClickable) {
        info.setLongClickable(longClickable);
        if (longClickable) {
            info.addAction(AccessibilityNodeInfo.ACTION_LONG_CLICK);
        } else {
            info.removeAction(AccessibilityNodeInfo.ACTION_LONG_CLICK);
        }
    }

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Runs first so the flags set below override whatever the host reported.
        super.onInitializeAccessibilityNodeInfo(host, info);

        switch (mode) {
            case 1:
                // Long click is left as the default setup made it.
                setClickableAction(info, false);
                break;

            case 2:
                // 仅长按不可用
                setLongClickableAction(info, false);
                break;
            case 3:
                // 全不可点击模式
                setClickableAction(info, false);
                setLongClickableAction(info, false);
                break;
            // 正常模式
            default:
                setClickableAction(info, true);
                setLongClickableAction(info, true);
                break;
        }
    }
}
