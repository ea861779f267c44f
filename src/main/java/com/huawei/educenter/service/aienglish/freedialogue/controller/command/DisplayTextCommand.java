/*
 * JSON bean for a command's text and remark strings. The JSON kit fills both fields, and the class
 * only exposes them through getters, with no setters.
 */
package com.huawei.educenter.service.aienglish.freedialogue.controller.command;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

public class DisplayTextCommand extends JsonBean {

    @JsonField
    private String text;

    @JsonField
    private String remark;

    public String getRemark() {
        return remark;
    }

    public String getText() {
        return text;
    }
}
