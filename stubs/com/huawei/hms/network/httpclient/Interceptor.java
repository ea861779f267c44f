// Stand-in for the HMS network kit's Interceptor: sees each request before it is sent and may send another in its place.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Interceptor {
    public abstract static class Chain {
        public abstract Request request();

        public abstract Response<ResponseBody> proceed(Request request) throws IOException;
    }

    public abstract Response<ResponseBody> intercept(Chain chain) throws IOException;
}
