/*
 * Single-method callback that receives the new Context whenever one is set.
 */
package com.huawei.educenter;

import android.content.Context;

/**
 * Told by ContextListenerManager each time a context is set.
 */
public interface ContextListener {
    void onContextChanged(Context context);
}
