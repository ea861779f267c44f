/*
 * Inherits everything from SpeechRecognitionStub without adding or overriding any member.
 */
package com.huawei.educenter;

public class NoOpBase extends SpeechRecognitionStub {
}
