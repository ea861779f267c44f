package com.huawei.educenter;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

/**
 * Connect the remote and invoke sending message operation.
 */
public interface RemoteInvoker {
    /**
     * Send the message to the remote, and should get response.
     *
     * @param connection connection object
     * @return response.
     * @throws ConnectRemoteException when connect remote error.
     */
    RemoteResponse invoke(RemoteOrbConnection connection) throws ConnectRemoteException;
}
