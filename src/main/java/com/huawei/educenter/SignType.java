/*
 * Two plain constants with no fields or behaviour of their own.
 */
package com.huawei.educenter;

/**
 * Which agreement an AgreementInfoBean stands for.
 */
public enum SignType {
    USER_PROTOCOL,
    APP_PRIVACY
}
