/*
 * Static helpers of the acceleration client: reporting through the object's optional
 * AccelerationCallBack, random ids, list truncation and DNS lookups. Every failure path ends in
 * callFailureAfterResponse, so each failure is logged with its result code whether or not a
 * callback is set.
 */
package com.huawei.hms.framework.wlac.util;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.wlac.wrap.AccelerationCallBack;
import com.huawei.hms.framework.wlac.wrap.AccelerationObject;
import com.huawei.hms.framework.wlac.wrap.ResponseInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Callback reporting, ids, list and DNS helpers shared by the acceleration client.
 */
public final class WLACUtil {
    private static final String TAG = "WLACUtil";

    private WLACUtil() {
    }

    public static void callSuccess(AccelerationObject obj, ResponseInfo info) {
        AccelerationCallBack callBack = obj.getCallBack();
        // A null callback means nobody is notified; a success is not logged.
        if (callBack != null) {
            callBack.onSuccess(info);
        }
    }

    /** Reports a failure found before or without a server answer. */
    public static void callFailure(AccelerationObject obj, String tips, int resultCode) {
        // The HTTP code is -1 because there is no response; callFailure(obj, "task cancel",
        // 14010107) reports that code and tip.
        callFailureAfterResponse(obj, ResponseInfo.failure(-1, resultCode, tips));
    }

    public static void callFailureAfterResponse(AccelerationObject obj, ResponseInfo info) {
        Logger.w(TAG, "acceleration failed, result code is " + info.getResultCode());
        AccelerationCallBack callBack = obj.getCallBack();
        if (callBack != null) {
            callBack.onFailure(info);
        }
    }

    public static String uuid() {
        return UUID.randomUUID().toString();
    }

    /** The first n elements, or all of a shorter list; empty for null. */
    public static List<String> getPrefixNElements(List<String> list, int n) {
        if (list == null) {
            return new ArrayList<>();
        }
        // The copy detaches the result from the subList view; n of 3 on five elements gives the
        // first three, and a negative n throws.
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    /** Resolves each domain to its addresses; domains that don't resolve are skipped. */
    public static List<String> convert2Ip(List<String> domains) {
        List<String> ips = new ArrayList<>();
        if (domains == null) {
            return ips;
        }
        for (String domain : domains) {
            try {
                // Every address of a domain is added, so one domain may yield several IPs.
                for (InetAddress address : InetAddress.getAllByName(domain)) {
                    ips.add(address.getHostAddress());
                }
            } catch (UnknownHostException e) {
                Logger.w(TAG, "dns fail for " + domain);
            }
        }
        return ips;
    }
}
