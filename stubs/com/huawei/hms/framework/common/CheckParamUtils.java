// Stand-in for the HMS framework common CheckParamUtils: checks whether a string is an IPv4 or IPv6 address.
package com.huawei.hms.framework.common;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public final class CheckParamUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private CheckParamUtils() {
    }

    public static boolean isIpV4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /** A string with a colon is parsed as an IPv6 literal, never looked up by name. */
    public static boolean isIpV6(String ip) {
        if (ip == null || ip.indexOf(':') < 0) {
            return false;
        }
        try {
            return InetAddress.getByName(ip) instanceof Inet6Address;
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
