/*
 * Forwards a click to onThrottledClick only when more than 1000 ms have passed since the last
 * forwarded one. For example, after a click at 5000 ms, one at 5800 is dropped and one at 6001
 * passes.
 */
package com.huawei.educenter;

import android.view.View;

public abstract class ThrottledClickListener {
    private long lastClickTime = 0;

    /**
     * 点击事件.
     * @param view 触发点击事件的视图
     */
    public abstract void onThrottledClick(View view);

    public void dispatchClick(View view) {
        long nowTime = System.currentTimeMillis();
        if (Math.abs(nowTime - lastClickTime) > 1000) {
            lastClickTime = nowTime;
            onThrottledClick(view);
        }
    }
}
