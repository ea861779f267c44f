/*
 * The stages a download or install task can be in, from waiting and downloading through installing
 * and uninstalling to invalid or stopped.
 */
package com.huawei.educenter;

/**
 * The states of an app's download or install task.
 */
public enum AppTaskState {
    RESUME_DONWLOAD_APP,
    PAUSE_DOWNLOAD_APP,
    RESERVE_DOWNLOAD_APP,
    WAIT_DOWNLOAD_APP,
    WAIT_INSTALL_APP,
    INSTALLING_APP,
    WAIT_UNINSTALL_APP,
    UNINSTALLING_APP,
    MEGER_DIFF_APP,
    APP_INVALIED,
    STOPED_APP
}
