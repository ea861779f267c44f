/*
 * Supplies an analytics event id and the event's data as ordered key-value pairs.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Builds the data of one analytics event.
 */
public interface EventDataHandler {
    String getEventId();

    LinkedHashMap<String, String> buildData(String... keys);
}
