/*
 * Lists the conversation states, covering greeting, topic selection, robot speech, user replies,
 * tips, failures and exit, between INITIAL and FINAL; declaration order fixes each constant's
 * ordinal.
 */
package com.huawei.educenter;

public enum ConversationState {
    INITIAL,
    INTENT_RESOURCE_REQUEST,
    GREETING,
    INTENT_REQUEST,
    ROBOT_SPEAKING,
    TOPIC_SELECTION,
    WAITING_REPLY,
    NEW_GUIDE,
    OBTAIN_DIALOG_FAILED,
    OBTAIN_GREETING_FAILED,
    OBTAIN_CONTINUE_FAILED,
    EXCEPTION_EXIT,
    TOPIC_FINISH,
    FINISH_CONFIRM,
    VIEW_TIPS,
    USER_REPLY_START_ON_TIPS,
    NO_RESPONSE,
    USER_REPLY_START,
    USER_REPLY_END,
    USER_REPLY_END_ON_TIPS,
    IDENTIFY_SUCCEEDED,
    VIEW_REPLY,
    FINAL
}
