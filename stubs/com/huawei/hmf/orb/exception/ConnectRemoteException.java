// Stand-in for the hmf orb SDK's ConnectRemoteException: a remote service could not be reached.
package com.huawei.hmf.orb.exception;

public class ConnectRemoteException extends Exception {
    public enum Status {
        UnableBindService
    }

    public ConnectRemoteException(Status status) {
        super(status.name());
    }

    public ConnectRemoteException(Status status, String message) {
        super(status.name() + ": " + message);
    }
}
