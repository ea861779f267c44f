package com.huawei.quickcard.framework.configuration.device;

/**
 * Device facts that a card's host reports to card scripts.
 */
public interface IManufacturerDeviceInfo {
}
