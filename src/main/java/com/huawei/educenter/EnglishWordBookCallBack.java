/*
 * Defines a binder callback that carries one call. A Stub receives onWordBookLoaded in the serving
 * process, and a Proxy sends it from another process. Both sides must agree on the descriptor, on
 * transaction code 1 and on the order of the data, the response code first and then the word list,
 * so a change to one side needs the same change on the other.
 */
package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.educenter.wear.aidl.bean.EnglishVocabularyBookItem;

import java.util.ArrayList;

/**
 * Callback of the word service's queryInfo: the words of the user's English vocabulary book.
 */
public interface EnglishWordBookCallBack extends IInterface {

    void onWordBookLoaded(int responseCode, ArrayList<EnglishVocabularyBookItem> words) throws RemoteException;

    abstract class EnglishWordBookCallBackStub extends Binder implements EnglishWordBookCallBack {
        /**
         * The proxy writes it as the interface token and onTransact checks it; it is also the key
         * for the local interface lookup.
         */
        private static final String DESCRIPTOR = "com.huawei.educenter.wear.aidl.IEnglishWordBookCallBack";

        private static class Proxy implements EnglishWordBookCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onWordBookLoaded(int responseCode, ArrayList<EnglishVocabularyBookItem> words) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(responseCode);
                    data.writeTypedList(words);
                    // Flags 0 makes a blocking two-way call; readException rethrows any exception
                    // the other side wrote into the reply.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally, so both parcels are returned even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public EnglishWordBookCallBackStub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it without a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // Throws SecurityException when the token differs from the descriptor.
                data.enforceInterface(DESCRIPTOR);
                int responseCode = data.readInt();
                // Reads in the order the proxy wrote, and a null list sent by the proxy arrives as
                // null.
                onWordBookLoaded(responseCode, data.createTypedArrayList(EnglishVocabularyBookItem.CREATOR));
                reply.writeNoException();
                return true;
            }
            // Other codes, including the binder's own interface queries, go to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The local object for an in-process binder, a proxy for any other, null for null.
         */
        public static EnglishWordBookCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof EnglishWordBookCallBack) {
                return (EnglishWordBookCallBack) local;
            }
            return new Proxy(binder);
        }
    }
}
