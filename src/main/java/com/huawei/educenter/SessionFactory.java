/*
 * Creates session objects. The DEFAULT factory returns a new empty HashMap-backed JSON object on
 * every call, and getSessionInfo parses the given string with JsonValues.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.JsonValues;

import java.util.HashMap;

public abstract class SessionFactory {
    public static final SessionFactory DEFAULT = new SessionFactory() {
        @Override
        public JsonObjectLike createSession() {
            return new MapJsonObject(new HashMap<>());
        }
    };

    public abstract JsonObjectLike createSession();

    public JsonValue getSessionInfo(String sessionId) {
        return JsonValues.parse(sessionId);
    }
}
