/*
 * Creates tab-selection event handlers by looking up an event description in a static map and
 * instantiating the matching class by reflection. The map holds only "messagechannel", which maps
 * to TabItemNotifier.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

public class EventFactory {
    private static final Map<String, Class<? extends TabSelectionBase>> eventClasses = new HashMap();

    static {
        eventClasses.put("messagechannel", TabItemNotifier.class);
    }

    public static TabSelectionBase createEvent(String eventDescription) {
        if (eventClasses.containsKey(eventDescription)) {
            try {
                return eventClasses.get(eventDescription).newInstance();
            } catch (Exception e) {
                AppLogger.error("TabItemEventsFactory", "createEvent failed, Exception: " + e.getMessage());
            }
        }
        // Unknown descriptions and failed instantiation both end here with null, so callers must
        // null-check the result.
        return null;
    }
}
