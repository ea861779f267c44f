/*
 * Subclass that adds no members to SpeechServiceBase.
 */
package com.huawei.educenter;

public class SpeechRecognitionStub extends SpeechServiceBase {
}
