/*
 * Supplies, on each call to get, the activity class that a caller is to start.
 */
package com.huawei.educenter;

import android.app.Activity;

/**
 * Gives the activity class to start.
 */
public interface ActivityClassProvider {
    Class<? extends Activity> get();
}
