/*
 * Defines a Binder callback that delivers the word lists of a book, keyed by string, to another
 * process. The Proxy2 class writes the book id and the map entry by entry into a Parcel and makes
 * a synchronous call with transaction code 1, then reads any remote exception from the reply. The
 * stub class here defines only asInterface, which picks the local object or a proxy, and
 * getDefaultImpl.
 */
package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.educenter.wear.aidl.bean.EnglishDicBean;

import java.util.List;
import java.util.Map;

/**
 * Data callback interface for obtaining word data under directory
 */
public interface CatalogueWordDataCallBack extends IInterface {

    void onWordsLoaded(int bookId, Map<String, List<EnglishDicBean>> map) throws RemoteException;

    public static abstract class CatalogueWordDataCallBackStub extends Binder implements CatalogueWordDataCallBack {
        private static class Proxy2 implements CatalogueWordDataCallBack {

            private IBinder remote;
            /**
             * Fallback implementation that is called when transact reports that the call was not
             * handled.
             */
            public static CatalogueWordDataCallBack sDefaultImpl;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Each map entry is written as its key string followed by the typed list of
             * EnglishDicBean items.
             */
            private static void writeEntry(Parcel parcel, String str, List list) {
                parcel.writeString(str);
                parcel.writeTypedList(list);
            }

            public void onWordsLoaded(int bookId, Map<String, List<EnglishDicBean>> map) throws RemoteException {

                // Layout is the interface token, the book id, then the entry count (-1 for a null
                // map), then that many key and list pairs.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.huawei.educenter.wear.aidl.ICatalogueWordDataCallBack");
                    _data.writeInt(bookId);
                    if (map == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map.size());

                        // Entries are written in the map's own iteration order, and the reader
                        // must consume exactly the count written before them.
                        map.forEach((key, list) -> writeEntry(_data, key, list));
                    }
                    // Flags 0 make the call synchronous, so _reply is filled and readException
                    // rethrows an exception raised on the remote side.
                    if (!remote.transact(1, _data, _reply, 0)) {
                        if (CatalogueWordDataCallBackStub.getDefaultImpl() != null) {
                            CatalogueWordDataCallBackStub.getDefaultImpl().onWordsLoaded(bookId, map);
                            return;
                        }
                    }
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in every case, including after an exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        /**
         * Returns null for a null binder, the local object when it is in the same process, and
         * otherwise a new proxy.
         */
        public static CatalogueWordDataCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.educenter.wear.aidl.ICatalogueWordDataCallBack");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof CatalogueWordDataCallBack)) {
                return new Proxy2(iBinder);
            }
            return (CatalogueWordDataCallBack) queryLocalInterface;
        }

        public static CatalogueWordDataCallBack getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
