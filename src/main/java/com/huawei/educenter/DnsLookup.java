/*
 * Declares a lookup from hostname to addresses, and supplies SYSTEM, an implementation backed by
 * the platform resolver, next to a singleton holder.
 */
package com.huawei.educenter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsLookup {
    DnsHolder HOLDER = DnsHolder.INSTANCE;
    DnsLookup SYSTEM = new DnsHolder.SystemDns();

    List<InetAddress> lookup(String hostname) throws UnknownHostException;

    public static final class DnsHolder {
        static final DnsHolder INSTANCE = new DnsHolder();

        private DnsHolder() {
        }

        private static final class SystemDns implements DnsLookup {
            public SystemDns() {
            }

            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // A null hostname fails here, before any lookup is attempted.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hostname, "hostname");

                try {
                    InetAddress[] addresses = InetAddress.getAllByName(hostname);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addresses, "getAllByName(hostname)");
                    // Returns every resolved address, in the order the resolver gave them.
                    return kotlin.collections.ArraysKt.toList(addresses);
                } catch (NullPointerException e) {
                    // A NullPointerException from the resolver is rethrown as UnknownHostException
                    // with the original kept as its cause, so callers only need to handle the one
                    // declared exception.
                    UnknownHostException exception = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                    exception.initCause(e);
                    throw exception;
                }
            }

        }
    }
}
