package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An interface for remote callback.
 */
public interface RemoteCallback extends IInterface {

    /**
     * Binder stub for RemoteCallback. The descriptor string must be identical on the sending and
     * receiving sides.
     */
    static abstract class Stub extends Binder implements RemoteCallback {
        /**
         * Cast an IBinder reference to AIDL interface reference.
         *
         * If the specified object is null, returns null.
         *
         * If the local interface implements RemoteCallback, returns it.
         *
         * Otherwise, wraps the specified object in a proxy and returns it.
         *
         * @param binder The target IBinder reference.
         *
         * @return the RemoteCallback for the binder.
         */
        public static RemoteCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder in the same process returns its local object, so no parceling happens.
            IInterface iin = binder.queryLocalInterface("com.huawei.hmf.orb.aidl.IRemoteServiceCallbacks");
            if ((iin != null) && (iin instanceof RemoteCallback)) {
                return (RemoteCallback)iin;
            }
            // A binder from another process gets a new Proxy on every call.
            return new Proxy(binder);
        }

        public static RemoteCallback getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        /**
         * A static proxy class.
         */
        private static class Proxy implements RemoteCallback {
            /**
             * Used only when transact returns false.
             */
            public static RemoteCallback defaultImpl;

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void notifyCallback(int callId, IBinder binder) throws RemoteException {
                // Both parcels are recycled in the finally block even if transact throws.
                Parcel inputParcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Write order is token, then callId, then binder. The receiving side must read
                    // them in that order.
                    inputParcel.writeInterfaceToken("com.huawei.hmf.orb.aidl.IRemoteServiceCallbacks");
                    inputParcel.writeInt(callId);
                    inputParcel.writeStrongBinder(binder);
                    // Transaction code 1 with flags 0 is a synchronous call that waits for the
                    // reply.
                    boolean status = this.remote.transact(1, inputParcel, reply, 0);
                    // If transact returns false and a default implementation exists, the call is
                    // handled locally. Otherwise readException rethrows any exception recorded by
                    // the remote side.
                    if (!status && (getDefaultImpl() != null)) {
                        getDefaultImpl().notifyCallback(callId, binder);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    inputParcel.recycle();
                }
            }
        }
    }

    /**
     * Sends a call id and binder to the remote side.
     *
     * @param  callId   the call id.
     *
     * @param  binder   the binder to send.
     *
     * @throws RemoteException if the remote call fails.
     */
    void notifyCallback(int callId, IBinder binder) throws RemoteException;
}
