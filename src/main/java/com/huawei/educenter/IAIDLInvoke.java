/*
 * Defines a two-method Binder interface and the server-side Stub that unpacks incoming Parcels for
 * it. Transaction 1 reads an optional DataBuffer and calls invokeOneWay. Transaction 2 reads the
 * buffer and a callback binder and calls invokeWithCallback, leaving any result to that callback.
 * Subclasses of Stub supply both invoke methods.
 */
package com.huawei.educenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

/**
 * AIDL调用接口定义
 * 
 */
public interface IAIDLInvoke extends IInterface {
    /**
     * 发起调用，调用结果通过Callback进行异步回调
     *
     * @param data 调用请求参数
     * @param callback 回调接口
     * @throws RemoteException RemoteException
     */
    void invokeWithCallback(DataBuffer data, AidlCallback callback) throws RemoteException;
    
    /**
     * 发起调用，不负责返回调用结果
     *
     * @param data 调用请求参数
     * @throws RemoteException RemoteException
     */
    void invokeOneWay(DataBuffer data) throws RemoteException;
    
    /**
     * IAIDLInvoke的Binder实现
     */
    abstract class Stub extends Binder implements IAIDLInvoke {
        /**
         * 构造函数
         */
        public Stub() {
            // Registers this object under the descriptor string so a local lookup by that
            // descriptor returns it; every transaction checks the same string.
            this.attachInterface(this, "com.huawei.hmf.orb.aidl.IAIDLInvoke");
        }
        
        /**
         * 获得实例
         *
         * @return IBinder实例
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * 分发远程调用请求
         *
         * @return 请求是否已处理
         * @throws RemoteException RemoteException
         */
        @Override
        public boolean onTransact(int i, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (i) {
                case 1:
                    // enforceInterface rejects a parcel written for another descriptor before any
                    // data is read from it.
                    data.enforceInterface("com.huawei.hmf.orb.aidl.IAIDLInvoke");
                    DataBuffer dataBuffer;
                    // A leading int marks whether a buffer follows: zero means the caller sent
                    // none, and null is passed on.
                    if (data.readInt() != 0) {
                        dataBuffer = DataBuffer.CREATOR.createFromParcel(data);
                        
                    } else {
                        dataBuffer = null;
                    }
                    
                    this.invokeOneWay(dataBuffer);
                    // Transaction 1 writes a no-exception marker to the reply only after
                    // invokeOneWay returns.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.hmf.orb.aidl.IAIDLInvoke");
                    DataBuffer dataBuffer2;
                    if (data.readInt() != 0) {
                        dataBuffer2 = DataBuffer.CREATOR.createFromParcel(data);
                    } else {
                        dataBuffer2 = null;
                    }
                    
                    // The callback binder comes after the buffer in the parcel, so the read order
                    // must match the sender's write order; this branch writes nothing to the
                    // reply.
                    this.invokeWithCallback(dataBuffer2,
                        AidlCallback.AidlCallbackStub.asInterface(data.readStrongBinder()));
                    return true;
                // Answers the interface query with the descriptor so a client can check which
                // interface it has bound.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.hmf.orb.aidl.IAIDLInvoke");
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(i, data, reply, flags);
            }
        }
    }
}
