package com.huawei.educenter;

/**
 * The API of the app-install service.
 */
interface InstallService {
}
