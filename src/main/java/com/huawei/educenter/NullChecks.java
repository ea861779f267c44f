package com.huawei.educenter;

import javax.annotation.CheckForNull;

final class NullChecks {

    // Returns the argument unchanged; no null check is performed.
    static <T> T ensureNotNull(@CheckForNull T obj) {
        // @CheckForNull tells analysis tools the argument may be null, so the result may be null
        // too.
        return obj;
    }
}
