/*
 * Adds an entranceId, read from JSON, to the base card bean used for quick-card detail jumps.
 */
package com.huawei.educenter.framework.quickcard.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.educenter.JsonField;

public class WearBaseCardBean extends BaseCardBean {
	@JsonField
	private String entranceId;

	public String getEntranceId() {
		return entranceId;
	}
}
