/*
 * Reply to client.getCalendarList, carrying its calendars as a list of Calendar beans with a
 * Lombok getter; the list stays null unless filled.
 */
package com.huawei.educenter.wear.aidl.getcalendarlist;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.educenter.JsonField;
import com.huawei.educenter.wear.aidl.bean.Calendar;

import java.util.List;

import lombok.Getter;

public class GetCalendarListResponse extends BaseResponseBean {
	@Getter
	@JsonField
	private List<Calendar> calendarList;
}
