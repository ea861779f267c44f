// Stand-in for the HMS network kit's Submit: one call of a request, run once.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Submit<T> {
    public interface Factory {
        Submit<ResponseBody> newSubmit(Request request);
    }

    public abstract Response<T> execute() throws IOException;

    public abstract void cancel();
}
