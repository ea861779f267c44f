package com.huawei.educenter;

/**
 * Extra details handed along with a maintenance event.
 */
public class MaintenanceInfo {
}
