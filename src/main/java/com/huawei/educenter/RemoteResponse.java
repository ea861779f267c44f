package com.huawei.educenter;

/**
 * The answer of a module in another app to a message sent over a RemoteOrbConnection.
 */
public class RemoteResponse {
}
