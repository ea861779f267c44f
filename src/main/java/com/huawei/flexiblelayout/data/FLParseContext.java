/*
 * Immutable carrier of the parser at work and the data currently in scope. A step that needs other
 * data builds a new context from an existing one rather than changing it.
 */
package com.huawei.flexiblelayout.data;

import com.huawei.flexiblelayout.parser.FLDataParser;

/**
 * Context of one parse step: the parser at work and the data in scope (the JSON a layout item
 * reads, or the element of a loop), which steps pass on changed through the builder.
 */
public class FLParseContext {
    private final FLDataParser parser;
    private final Object data;

    public FLParseContext(FLDataParser parser) {
        this(parser, null);
    }

    /**
     * Only the builder sets data, so contexts made through the public constructor start with null
     * data.
     */
    private FLParseContext(FLDataParser parser, Object data) {
        this.parser = parser;
        this.data = data;
    }

    public FLDataParser getParser() {
        return parser;
    }

    /** The data in scope. */
    public Object getData() {
        return data;
    }

    /** Makes a context like another one with other data in scope. */
    public static class Builder {
        private final FLDataParser parser;
        private Object data;

        public Builder(FLParseContext base) {
            // A null base yields a builder with neither parser nor data.
            this.parser = base != null ? base.parser : null;
            this.data = base != null ? base.data : null;
        }

        public Builder data(Object data) {
            this.data = data;
            return this;
        }

        public FLParseContext build() {
            return new FLParseContext(parser, data);
        }
    }
}
