/*
 * Builds named events field by field and writes each one to the verbose log when report is called.
 */
package com.huawei.educenter;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event of a flow list's paging: its fields, reported to the log (analytics records nothing). */
public final class FlowListEvent {
    private FlowListEvent() {
    }

    public static final class Builder {
        private final String name;
        /**
         * Insertion order is kept, so the log lists fields in the order they were put; putting a
         * key again replaces its value in place.
         */
        private final Map<String, Object> fields = new LinkedHashMap<>();

        Builder(String name) {
            this.name = name;
        }

        public Builder putString(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Builder putInt(String key, Integer value) {
            fields.put(key, value);
            return this;
        }

        /**
         * Accepts the context only to keep the call chain going; the context is not stored.
         */
        public Builder setContext(Context context) {
            return this;
        }

        public void report() {
            AppLog.verbose("FlowListReporter", name + " " + fields);
        }
    }
}
