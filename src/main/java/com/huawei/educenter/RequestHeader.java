/*
 * Carries a package name and an app id through a Bundle. Both from overloads fill a new
 * RequestHeader through BundleParser.parse and cast the result. The single-argument form creates a
 * fresh parser on each call, and toBundle serialises through the parser it is given.
 */
package com.huawei.educenter;

import android.os.Bundle;

public class RequestHeader implements AuthMarker {
    public String packageName;
    public String appId;
    public RequestHeader(){}

    public static String getDescriptor() {
        return "com.huawei.hmf.orb.aidl.communicate.RequestHeader";
    }
    public static RequestHeader from(final Bundle bundle) {
        final BundleParser binderEncoder;
        binderEncoder = new BundleParser();
        return from(binderEncoder, bundle);
    }

    public static RequestHeader from(final BundleParser binderEncoder, final Bundle bundle) {
        return (RequestHeader) binderEncoder.parse(bundle, new RequestHeader());
    }

    public Bundle toBundle(final BundleParser binderEncoder) {
        return binderEncoder.toBundle(this);
    }

}
