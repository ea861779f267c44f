/*
 * Binder interface with one call, getService, which passes a GetServiceRequest and a
 * RemoteCallback binder. RemoteServiceBrokerStub is the receiving side: onTransact checks the
 * interface token, reads the request and the callback, calls getService and writes a success
 * reply.
 */
package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.impl.GetServiceRequest;

public interface RemoteServiceBroker extends IInterface {
    void getService(GetServiceRequest request, RemoteCallback callback)
        throws RemoteException;

    public abstract class RemoteServiceBrokerStub extends Binder implements RemoteServiceBroker {
        public RemoteServiceBrokerStub() {
            // Registering this object under the token lets queryLocalInterface return it directly
            // to callers in the same process.
            this.attachInterface(this, ORB_AIDL_IREMOTESERVICEBROKER);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(ORB_AIDL_IREMOTESERVICEBROKER);
                    return true;
                case GET_SERVICE_TRANSACTION:
                    data.enforceInterface(ORB_AIDL_IREMOTESERVICEBROKER);
                    // A leading int flags whether a request follows; 0 means the caller sent null.
                    // The fields are read in the order the caller wrote them: flag, request, then
                    // callback binder.
                    GetServiceRequest request = data.readInt() != 0
                        ? GetServiceRequest.CREATOR.createFromParcel(data) : null;
                    getService(request, RemoteCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * The token and the transaction code must match the calling side. Interface fields are
     * implicitly public static final.
     */
    String ORB_AIDL_IREMOTESERVICEBROKER = "com.huawei.hmf.orb.aidl.IRemoteServiceBroker";

    int GET_SERVICE_TRANSACTION = 1;
}
