/*
 * JSON bean holding an end command's subtype. The two string constants are values that callers can
 * compare against getEndSubType().
 */
package com.huawei.educenter.service.aienglish.freedialogue.controller.command;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

public class EndCommandRemark extends JsonBean {

    public static final String END_DIALOGUE = "endDialogue";

    public static final String END_DIALOGUE_FROM_VH = "endDialogueFromVH";

    @JsonField
    String endSubType;

    public String getEndSubType() {
        return endSubType;
    }
}
