/*
 * Wraps an OkHttp RealConnectionPool that runs on the shared TaskRunner and exposes it through
 * getDelegate. The no-argument form keeps at most 5 idle connections, each for up to 5 minutes.
 */
package com.huawei.educenter;

import okhttp3.internal.concurrent.TaskRunner;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.TimeUnit;

public final class ConnectionPoolWrapper {
    private final okhttp3.internal.connection.RealConnectionPool delegate;

    public ConnectionPoolWrapper() {
        this(5, 5, TimeUnit.MINUTES);
    }

    public ConnectionPoolWrapper(int i, long j, TimeUnit timeUnit) {
        this(new okhttp3.internal.connection.RealConnectionPool(TaskRunner.INSTANCE, i, j, checkTimeUnit(timeUnit)));
    }

    public ConnectionPoolWrapper(okhttp3.internal.connection.RealConnectionPool delegate) {
        // Rejects a null pool with an exception that names the parameter.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    // Null check on the time unit before the delegating constructor call
    private static TimeUnit checkTimeUnit(TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        return timeUnit;
    }

    public final okhttp3.internal.connection.RealConnectionPool getDelegate() {
        return this.delegate;
    }
}
