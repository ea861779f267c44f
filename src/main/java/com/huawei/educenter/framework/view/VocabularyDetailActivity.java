/*
 * Vocabulary detail screen that reuses the base activity's list loading, and stops TtsWrapper
 * speech when destroyed.
 */
package com.huawei.educenter.framework.view;

import com.huawei.educenter.AppLogger;
import com.huawei.educenter.TtsWrapper;

public class VocabularyDetailActivity extends VocabularyBaseActivity {

    public static final String logTag = "VocabularyDetailActivity";

    @Override
    public CourseActivityProtocol getProtocol() {
        return super.getProtocol();
    }

    @Override
    protected void onDestroy() {
        AppLogger.info2(logTag, "onDestroy");
        TtsWrapper ttsWrapper = TtsWrapper.getInstance();
        // Speech is stopped before the base teardown runs.
        ttsWrapper.stop();
        super.onDestroy();
    }
}
