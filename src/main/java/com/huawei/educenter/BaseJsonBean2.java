/*
 * Empty abstract subclass of JsonBean with no members, so subclasses get only JsonBean's behavior.
 */
package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public abstract class BaseJsonBean2 extends JsonBean {
}
