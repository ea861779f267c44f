package com.huawei.educenter;

/**
 * 用于Activity结果的回调提供。
 */
public interface ActivityResultProvider {
    /**
     * 获取Activity结果相关对象。
     *
     * @return 结果对象
     */
    androidx.activity.result.ActivityResultLauncher getActivityResultLauncher();
}
