/*
 * JSON bean for an end command. It carries text and a remark, but only the remark can be read
 * through a getter.
 */
package com.huawei.educenter.service.aienglish.freedialogue.controller.command;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

public class EndCommand extends JsonBean {

    @JsonField
    private String text;

    @JsonField
    private String remark;

    public String getRemark() {
        return remark;
    }
}
