/*
 * Timetable service that builds its binder stub in onCreate and returns that same stub for every
 * bind, and it calls neither init nor initFront from BaseService.
 */
package com.huawei.educenter.wear.aidl;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.educenter.AppLog;

public class RemoteSchoolTimetableService extends BaseService {
    private SchoolTimetableServiceStub stub;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.info2("RemoteSchoolTimetableService", "onCreate context = " + getApplicationContext());
        stub = new SchoolTimetableServiceStub(this);
    }

    @Override
    protected IBinder createBinder(Intent intent) {
        // The log shows whether onCreate had set the stub before this bind.
        AppLog.info2("RemoteSchoolTimetableService", "onBindService: stub == null ? " + (stub == null));
        return stub;
    }
}
