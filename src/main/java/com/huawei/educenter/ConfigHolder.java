package com.huawei.educenter;

import java.util.Set;

/**
 * Keeps one shared default config object, created when the class loads and returned by
 * getInstance. Almost every method of that object hands itself to the static helpers
 * ConfigDefaults or CameraConfigDefaults, so option lookups, priorities and listings are computed
 * there against this instance. Only the identifier and the config source are answered directly.
 */
public class ConfigHolder {
    /**
     * Created once at class load, so every getInstance call returns this same object.
     */
    private static final androidx.camera.core.impl.b instance = new DefaultConfig();

    public static androidx.camera.core.impl.b getInstance() {
        return instance;
    }

    static final class DefaultConfig implements androidx.camera.core.impl.b {
        /**
         * Built around a new Object made for this instance alone.
         */
        private final ConfigIdentifier holder = ConfigIdentifier.create(new Object());

        @Override
        public ConfigIdentifier A() {
            return this.holder;
        }

        @Override
        public Boolean B() {
            return CameraConfigDefaults.getFlag(this);
        }

        @Override
        public boolean b(androidx.camera.core.impl.e.a option) {
            // Option queries are answered by ConfigDefaults, which is given this instance as the
            // config to read.
            return ConfigDefaults.containsOption(this, option);
        }

        @Override
        public androidx.camera.core.impl.e.c e(androidx.camera.core.impl.e.a option) {
            return ConfigDefaults.getOptionPriority(this, option);
        }

        @Override
        public ConfigProcessor F(ConfigProcessor processor) {
            // The processor argument is passed to CameraConfigDefaults together with this
            // instance.
            return CameraConfigDefaults.getProcessor(this, processor);
        }

        @Override
        public androidx.camera.core.impl.e getConfig() {
            return androidx.camera.core.impl.m.H();
        }

        @Override
        public ConfigRule g() {
            return CameraConfigDefaults.getRule(this);
        }

        @Override
        public int v() {
            return CameraConfigDefaults.getMode(this);
        }

        @Override
        public void m(String str, androidx.camera.core.impl.e.b matcher) {
            ConfigDefaults.findOptions(this, str, matcher);
        }

        @Override
        public Set w(androidx.camera.core.impl.e.a option) {
            return ConfigDefaults.getPriorities(this, option);
        }

        @Override
        public Set c() {
            return ConfigDefaults.listOptions(this);
        }

        @Override
        public Object d(androidx.camera.core.impl.e.a option, Object obj) {
            return ConfigDefaults.retrieveOptionOrDefault(this, option, obj);
        }

        @Override
        public Object n(androidx.camera.core.impl.e.a option, androidx.camera.core.impl.e.c priority) {
            return ConfigDefaults.retrieveOptionWithPriority(this, option, priority);
        }

        @Override
        public Object a(androidx.camera.core.impl.e.a option) {
            return ConfigDefaults.retrieveOption(this, option);
        }
    }
}
