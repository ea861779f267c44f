/*
 * Defines a Binder callback with a single one-way method that delivers a DataBuffer across
 * processes. On the calling side, asInterface returns either the local object or a Proxy2 that
 * writes the interface token, a presence flag and the buffer into a Parcel and sends transaction
 * code 1. On the receiving side, the stub's onTransact checks the token, rebuilds the buffer
 * through DataBuffer.CREATOR and calls onBuffer.
 */
package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

public interface AidlCallback extends IInterface {
    void onBuffer(DataBuffer buffer) throws RemoteException;

    public static abstract class AidlCallbackStub extends Binder implements AidlCallback {
        private static class Proxy2 implements AidlCallback {

            private IBinder remote;
            /**
             * Fallback implementation that is called when transact reports that the call was not
             * handled.
             */
            public static AidlCallback sDefaultImpl;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onBuffer(DataBuffer buffer) throws RemoteException {

                // Parcel layout is the interface token, then an int flag (1 if a buffer follows, 0
                // for null), then the buffer's own fields; onTransact reads them back in the same
                // order.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.hmf.orb.aidl.IAIDLCallback");
                    if (buffer != null) {
                        _data.writeInt(1);
                        buffer.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is used and the caller does not
                    // wait for the remote side.
                    if (!remote.transact(1, _data, null, 1)) {
                        if (AidlCallbackStub.getDefaultImpl() != null) {
                            AidlCallbackStub.getDefaultImpl().onBuffer(buffer);
                            return;
                        }
                    }
                } finally {
                    // The data parcel is returned to the pool in every case, including after a
                    // RemoteException.
                    _data.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public AidlCallbackStub() {
            attachInterface(this, "com.huawei.hmf.orb.aidl.IAIDLCallback");
        }

        /**
         * Inside the same process the local stub is found and returned as is; for a remote binder
         * a Proxy2 is created on every call.
         */
        public static AidlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.huawei.hmf.orb.aidl.IAIDLCallback");
            if (iin == null || !(iin instanceof AidlCallback)) {
                return new Proxy2(obj);
            }
            return (AidlCallback) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is onBuffer; 1598968902 is IBinder.INTERFACE_TRANSACTION, which is answered
            // with the descriptor; all other codes go to Binder's default handling.
            if (code == 1) {
                data.enforceInterface("com.huawei.hmf.orb.aidl.IAIDLCallback");
                DataBuffer _arg0 = null;
                // A flag of 0 means the caller passed null, so onBuffer receives null.
                if (data.readInt() != 0) {
                    _arg0 = DataBuffer.CREATOR.createFromParcel(data);
                }
                onBuffer(_arg0);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.huawei.hmf.orb.aidl.IAIDLCallback");
                return true;
            }
        }

        public static AidlCallback getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
