/*
 * Binder interface for the grade-list callback, in two halves. The stub receives transaction 1 in
 * the listening process, reads a response code and then a map, and calls onGradeDataLoaded. The
 * proxy does the reverse: it writes the same fields in the same order and sends them to a remote
 * binder. asInterface chooses between the two, so callers only see GradeDataCallBack. Both sides
 * must agree on DESCRIPTOR, the transaction code and the field order, or the call is rejected or
 * misread.
 */
package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Callback of the word service's registerListener: the grades, name to category id.
 */
public interface GradeDataCallBack extends IInterface {

    void onGradeDataLoaded(int responseCode, Map<String, String> gradeList) throws RemoteException;

    abstract class GradeDataCallBackStub extends Binder implements GradeDataCallBack {
        /**
         * This is the interface token: the proxy writes it and the stub checks it, so both ends
         * must use exactly this text.
         */
        private static final String DESCRIPTOR = "com.huawei.educenter.wear.aidl.IGradeDataCallBack";

        private static class Proxy implements GradeDataCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onGradeDataLoaded(int responseCode, Map<String, String> gradeList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(responseCode);
                    data.writeMap(gradeList);
                    // Flags 0 make this a two-way call: the caller blocks until the stub has run
                    // onGradeDataLoaded and written its reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows here any exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // The parcels come from a pool and go back to it even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public GradeDataCallBackStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Throws SecurityException when the caller's token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                int responseCode = data.readInt();
                // The fields are read in the order the proxy wrote them, the int first and then
                // the map; readHashMap returns a raw HashMap, hence the suppressed unchecked
                // warning.
                Map<String, String> gradeList = data.readHashMap(getClass().getClassLoader());
                onGradeDataLoaded(responseCode, gradeList);
                reply.writeNoException();
                return true;
            }
            // Any other code, including the platform's own transactions, goes to Binder's
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The local object for an in-process binder, a proxy for any other, null for null.
         */
        public static GradeDataCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GradeDataCallBack) {
                return (GradeDataCallBack) local;
            }
            // A binder from another process gets a proxy that forwards each call through transact.
            return new Proxy(binder);
        }
    }
}
