/*
 * Abstract JsonBean subclass with no members of its own, used as a shared base type.
 */
package com.huawei.educenter;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public abstract class BaseJsonBean extends JsonBean {
}
