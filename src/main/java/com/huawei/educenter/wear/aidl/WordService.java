package com.huawei.educenter.wear.aidl;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.WordServiceStub;

public class WordService extends BaseService {

    WordServiceStub stub;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.info2("WordService", "onCreate");
        stub = new WordServiceStub(this);
        // The stub is created first, so it exists even when init returns early because another
        // service already ran it.
        init(this);
        initFront();
    }

    @Override
    protected IBinder createBinder(Intent intent) {
        AppLog.info2("WordService", "onBindService: stub == null ? " + (stub == null));
        return stub;
    }
}
