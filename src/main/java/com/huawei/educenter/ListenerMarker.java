/*
 * Empty marker interface; implementers such as CssMethodRegistry gain only the type.
 */
package com.huawei.educenter;

public interface ListenerMarker {
}
