// Stand-in for the GRS (server route lookup) SDK's IQueryUrlsCallBack: the answer to an asynchronous lookup.
package com.huawei.hms.framework.network.grs;

import java.util.Map;

public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int code);
}
