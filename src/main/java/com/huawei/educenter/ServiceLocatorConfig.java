/*
 * An immutable settings object made only through Builder. The builder's setters chain, and build
 * copies their current values into final fields, so later changes to the builder don't reach a
 * config already built.
 */
package com.huawei.educenter;

/**
 * How ServiceLocator looks modules up: the log level, whether modules of other apps may be used,
 * debug checks, and the handler told about failures.
 */
public final class ServiceLocatorConfig {
    private final int level;

    private final boolean remoteEnabled;

    private final boolean debugEnabled;

    private final Handler handler;

    /**
     * Anything left unset on the builder keeps the Java default: level 0, both flags false and
     * handler null. Callers of getHandler must therefore expect null.
     */
    private ServiceLocatorConfig(Builder builder) {
        level = builder.level;
        remoteEnabled = builder.remoteEnabled;
        debugEnabled = builder.debugEnabled;
        handler = builder.handler;
    }

    public int getLevel() {
        return level;
    }

    public boolean isRemoteEnabled() {
        return remoteEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Told when a module can't be found or made.
     */
    public interface Handler {
        void onError(String module, Throwable cause);
    }

    public static final class Builder {
        private int level;

        private boolean remoteEnabled;

        private boolean debugEnabled;

        private Handler handler;

        /**
         * Private, so newBuilder is the one way to get a builder.
         */
        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setRemoteEnabled(boolean enabled) {
            remoteEnabled = enabled;
            return this;
        }

        public Builder setDebugEnabled(boolean enabled) {
            debugEnabled = enabled;
            return this;
        }

        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can give several configs with different
         * values.
         */
        public ServiceLocatorConfig build() {
            return new ServiceLocatorConfig(this);
        }
    }
}
