package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * Title object handed to a list fragment with its arguments.
 */
public class TitleInfo extends JsonBean {
}
