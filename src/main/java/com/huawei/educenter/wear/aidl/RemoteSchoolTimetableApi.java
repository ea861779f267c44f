/*
 * Binder contract through which a client registers a RemoteCallBack with the timetable service.
 * TimetableAidlStub is the service-side base: it attaches itself under a descriptor. Its
 * onTransact unpacks the caller's callback binder and passes it to the subclass's
 * registerCallBack.
 */
package com.huawei.educenter.wear.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteSchoolTimetableApi extends IInterface {
    /**
     * registerCallBack
     * @param remoteCallBack
     * @throws RemoteException
     */
    void registerCallBack(RemoteCallBack remoteCallBack) throws RemoteException;

    /**
     * TimetableAidlStub
     */
    abstract class TimetableAidlStub extends Binder implements RemoteSchoolTimetableApi {
        private static final String DESCRIPTOR = "com.huawei.educenter.wear.aidl.IRemoteSchoolTimetableService";

        /**
         * Call IBinder.transact(int, Parcel, Parcel, int) with
         * the code
         */
        private static final int TRANSACTION_registerCallBack = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public TimetableAidlStub() {
            // Attaching lets queryLocalInterface hand this object straight to callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallBack:
                    // Checks the interface token the caller wrote first, and a token that does not
                    // match makes this throw before the payload is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the caller becomes a null callback, which
                    // registerCallBack then receives.
                    com.huawei.educenter.wear.aidl.RemoteCallBack remoteCallBack = com.huawei.educenter.wear.aidl.RemoteCallBack.RemoteCallBackStub.asInterface(data.readStrongBinder());
                    registerCallBack(remoteCallBack);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes other than these two go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
