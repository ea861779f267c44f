/*
 * Declares event callbacks: two onEvent overloads taking the payload as a string or an ordered
 * map, plus a maintenance event carrying extra info.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

public interface EventReporter {

    @MethodAlias(alias = "onEventWithString")
    void onEvent(int type, String eventId, String map);

    void onEvent(int type, String eventId, LinkedHashMap<String, String> map);

    void onMaintenanceEvent(String eventId, LinkedHashMap<String, String> value, MaintenanceInfo maintenanceInfo);
}
