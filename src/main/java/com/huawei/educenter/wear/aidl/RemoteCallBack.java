/*
 * Binder callback through which the other side pushes RemoteViews updates.
 * RemoteCallBackStub.asInterface turns a raw IBinder into this interface: it returns the local
 * object when the binder was attached in this process and wraps it in a Proxy otherwise. The Proxy
 * marshals updateViews into transaction code 1 and falls back to a static defaultImpl when the
 * remote does not handle the call.
 */
package com.huawei.educenter.wear.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.RemoteViews;

public interface RemoteCallBack extends IInterface {
    /**
     * updateViews
     * @param views RemoteViews
     * @throws RemoteException
     */
    void updateViews(RemoteViews views) throws RemoteException;

    /**
     * RemoteCallBackStub
     */
    public abstract static class RemoteCallBackStub extends Binder implements com.huawei.educenter.wear.aidl.RemoteCallBack {

        /**
         * A null binder gives a null callback.
         */
        public static com.huawei.educenter.wear.aidl.RemoteCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface finds an object only for a binder attached in this process under
            // this descriptor, so binders from another process get null here and are wrapped in a
            // Proxy.
            IInterface desc = iBinder.queryLocalInterface("com.huawei.educenter.wear.aidl.IRemoteCallBack");
            if (desc != null && desc instanceof com.huawei.educenter.wear.aidl.RemoteCallBack) {
                return (com.huawei.educenter.wear.aidl.RemoteCallBack) desc;
            }
            return new Proxy(iBinder);
        }

        public static com.huawei.educenter.wear.aidl.RemoteCallBack getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        private static class Proxy implements com.huawei.educenter.wear.aidl.RemoteCallBack {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void updateViews(RemoteViews view) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.educenter.wear.aidl.IRemoteCallBack");
                    // A leading 1 or 0 says whether a RemoteViews follows, so the receiving side
                    // can read a null view back.
                    if (view != null) {
                        _data.writeInt(1);
                        view.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // transact returns false when the remote does not handle code 1, and then a
                    // set defaultImpl takes the call instead, with no exception read from the
                    // reply.
                    if (!remote.transact(1, _data, _reply, 0)
                            && com.huawei.educenter.wear.aidl.RemoteCallBack.RemoteCallBackStub.getDefaultImpl() != null) {
                        com.huawei.educenter.wear.aidl.RemoteCallBack.RemoteCallBackStub.getDefaultImpl().updateViews(view);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static fallback that updateViews uses, and it is null unless something assigns it.
             */
            public static com.huawei.educenter.wear.aidl.RemoteCallBack defaultImpl;
        }
    }
}
