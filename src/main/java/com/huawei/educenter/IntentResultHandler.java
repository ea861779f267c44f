package com.huawei.educenter;

import android.content.Intent;

/**
 * IntentResultHandler - Process the intent result
 *
 */
public interface IntentResultHandler {
    /**
     * @param requestCode requestCode
     * @param intent intent
     * @return result
     */
    int handleResult(String requestCode, Intent intent);
}
