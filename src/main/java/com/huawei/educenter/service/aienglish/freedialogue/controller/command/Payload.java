/*
 * JSON payload bean in which only contentId can be set. nextTurn, lastStatus and lastSubStatus
 * start from fixed defaults ({"1"}, 0 and 3) and are serialized with each instance unchanged.
 */
package com.huawei.educenter.service.aienglish.freedialogue.controller.command;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

public class Payload extends JsonBean {
    private static final String NEXT_TURN = "1";
    private static final int LAST_STATUS = 0;
    private static final int LAST_SUB_STATUS = 3;

    @JsonField
    private String contentId;

    /**
     * The initializer builds a new one-element array for each instance, so instances never share
     * it.
     */
    @JsonField
    private String[] nextTurn = {NEXT_TURN};

    @JsonField
    private int lastStatus = LAST_STATUS;

    @JsonField
    private int lastSubStatus = LAST_SUB_STATUS;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
