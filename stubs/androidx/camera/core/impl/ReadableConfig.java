// Stand-in for CameraX's ReadableConfig (androidx.camera.core.impl), which no registry serves: a
// configuration that reads its options from the Config it wraps.
package androidx.camera.core.impl;

public interface ReadableConfig extends Config {
    Config getConfig();

    @Override
    default boolean containsOption(Option<?> option) {
        return getConfig().containsOption(option);
    }

    @Override
    default <T> T retrieveOption(Option<T> option) {
        return getConfig().retrieveOption(option);
    }

    @Override
    default <T> T retrieveOption(Option<T> option, T valueIfMissing) {
        return getConfig().retrieveOption(option, valueIfMissing);
    }
}
