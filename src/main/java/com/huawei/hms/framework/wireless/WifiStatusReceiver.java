/*
 * Callback the Wi-Fi observers call with each non-null provider answer.
 */
package com.huawei.hms.framework.wireless;

import android.os.Bundle;

/**
 * Told each Wi-Fi status the system service reports.
 */
public interface WifiStatusReceiver {
    void onResult(Bundle bundle);
}
