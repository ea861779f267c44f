/*
 * Abstract int counter with one shared instance built once by
 * PlatformSupport.INSTANCE.createDefault(); DEFAULT forwards getCount to that shared instance.
 */
package com.huawei.educenter;

import java.io.Serializable;

public abstract class CounterSource {
    /**
     * Created before shared during class init, which is harmless because getCount reads shared
     * only when called.
     */
    public static final DefaultCounterSource DEFAULT = new DefaultCounterSource(null);

    private static final CounterSource shared = PlatformSupport.INSTANCE.createDefault();

    public static final CounterSource getInstance() {
        return shared;
    }

    public abstract int getCount();

    public static final class DefaultCounterSource extends CounterSource implements Serializable {
        private DefaultCounterSource() {
        }

        /**
         * The marker argument is ignored.
         */
        public DefaultCounterSource(EmptyUtilityHolder marker) {
            this();
        }

        @Override
        public int getCount() {
            return getInstance().getCount();
        }
    }
}
