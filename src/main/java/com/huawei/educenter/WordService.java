/*
 * Binder interface for a word service. fetchWords, registerListener and queryInfo each pass a
 * string and a callback binder across processes, and fetchWords also passes a word list.
 * WordServiceStub is the receiving side: onTransact matches the transaction code, checks the
 * interface token and reads the arguments in the order the caller wrote them. It then turns the
 * binder into a callback interface, runs the implementation and writes an empty success reply.
 */
package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface WordService extends IInterface {
    /**
     * @param languageCode String
     * @param wordList     List<String>
     * @param callBack CatalogueWordDataCallBack
     * @throws RemoteException RemoteException
     */
    void fetchWords(String languageCode, List<String> wordList,
                    CatalogueWordDataCallBack callBack) throws RemoteException;

    /**
     * @param taskSign String
     * @param callBack GradeDataCallBack
     * @throws RemoteException RemoteException
     */
    void registerListener(String taskSign, GradeDataCallBack callBack) throws RemoteException;

    /**
     * @param taskSign String
     * @param callBack EnglishWordBookCallBack
     * @throws RemoteException RemoteException
     */
    void queryInfo(String taskSign, EnglishWordBookCallBack callBack) throws RemoteException;

    public abstract class WordServiceStub extends Binder implements WordService {
        /**
         * The interface token; the calling side must write this same string or enforceInterface
         * rejects the call.
         */
        private static final String DESCRIPTOR = "com.huawei.educenter.wear.aidl.IWordService";
        static final int TRANSACTION_fetchWords = 2;
        static final int TRANSACTION_queryInfo = 3;
        /**
         * Each method has a fixed code that does not follow declaration order, and the codes must
         * equal those used by the calling side.
         */
        static final int TRANSACTION_registerListener = 1;

        /**
         * Construct the stub at attach it to the interface.
         */
        public WordServiceStub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_fetchWords: {
                    // Arguments are read in the exact order they were written: language code, word
                    // list, then callback binder. Reading them in another order would misparse the
                    // parcel.
                    data.enforceInterface(DESCRIPTOR);
                    String languageCode = data.readString();
                    List<String> wordList = data.createStringArrayList();
                    // asInterface turns the raw binder into a callback that the implementation can
                    // call through.
                    CatalogueWordDataCallBack wordCallBack = CatalogueWordDataCallBack.CatalogueWordDataCallBackStub.asInterface(data.readStrongBinder());
                    this.fetchWords(languageCode, wordList, wordCallBack);
                    // Written only after fetchWords returns, so the caller's reply shows that the
                    // call completed.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String listenerTaskSign = data.readString();
                    GradeDataCallBack listener = GradeDataCallBack.GradeDataCallBackStub.asInterface(data.readStrongBinder());
                    this.registerListener(listenerTaskSign, listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String queryTaskSign = data.readString();
                    EnglishWordBookCallBack queryCallBack = EnglishWordBookCallBack.EnglishWordBookCallBackStub.asInterface(data.readStrongBinder());
                    this.queryInfo(queryTaskSign, queryCallBack);
                    reply.writeNoException();
                    return true;
                }
            }
            // The switch has no default, so unknown codes reach Binder's own handling here.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
