// Stand-in for CameraX's Config (androidx.camera.core.impl), which no registry serves: typed
// options of a camera or use-case configuration.
package androidx.camera.core.impl;

/**
 * CameraX's Config also lists and finds options and keeps priorities; this stub only reads them.
 */
public interface Config {
    /**
     * An option key: its id and the type of its value.
     */
    final class Option<T> {
        private final String id;

        private final Class<?> valueClass;

        private Option(String id, Class<?> valueClass) {
            this.id = id;
            this.valueClass = valueClass;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id, valueClass);
        }

        public String getId() {
            return id;
        }

        public Class<?> getValueClass() {
            return valueClass;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Option && id.equals(((Option<?>) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    boolean containsOption(Option<?> option);

    /**
     * @throws IllegalArgumentException when the option is not set
     */
    <T> T retrieveOption(Option<T> option);

    <T> T retrieveOption(Option<T> option, T valueIfMissing);
}
