package com.huawei.educenter;

/**
 * Common base of the speech recognition service classes; it adds no behaviour of its own.
 */
public class SpeechServiceBase {
}
