/*
 * Word book service that creates its stub in onCreate, then runs BaseService's one-time init and
 * its startup request, and returns the stub on each bind.
 */
package com.huawei.educenter.wear.aidl;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.WordBookServiceStub;

public class WordService extends BaseService {

    WordBookServiceStub stub;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.info2("WordService", "onCreate");
        stub = new WordBookServiceStub(this);
        // init does nothing if another BaseService subclass already ran it in this process, but
        // initFront runs on every onCreate.
        init(this);
        initFront();
    }

    @Override
    protected IBinder createBinder(Intent intent) {
        AppLog.info2("WordService", "onBindService: stub == null ? " + (stub == null));
        return stub;
    }
}
