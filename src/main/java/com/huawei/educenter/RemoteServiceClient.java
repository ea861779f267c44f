/*
 * Blocks a worker thread until the shared connector finishes connecting to a remote service, then
 * returns the response. Every failure reaches the caller as a ConnectRemoteException. The class
 * also exposes the same connector's service registry.
 */
package com.huawei.educenter;

import android.os.Looper;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

import java.util.concurrent.ExecutionException;

public class RemoteServiceClient {
    private static final RemoteConnector remoteClient = new RemoteConnector();

    /**
     * The method is static and synchronized, so concurrent callers queue up and only one connect
     * is awaited at a time.
     */
    public static synchronized RemoteResponse requestRemote(
            RemoteOrbConnection connection) throws ConnectRemoteException {
        // Waiting blocks the thread, so a call from the main thread is rejected before any connect
        // starts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Can not be called on the UI thread");
        }
        try {
            return com.huawei.hmf.tasks.Tasks.await(remoteClient.connect(connection));
        } catch (ExecutionException exception) {
            // A ConnectRemoteException raised by the connector is rethrown unchanged. Any other
            // cause becomes an UnableBindService error.
            if (exception.getCause() instanceof ConnectRemoteException) {
                throw (ConnectRemoteException) exception.getCause();
            }
            throw new ConnectRemoteException(
                    ConnectRemoteException.Status.UnableBindService,
                    "Unknown error");
        } catch (InterruptedException exception) {
            // An interrupted wait is also reported as an UnableBindService error.
            throw new ConnectRemoteException(
                    ConnectRemoteException.Status.UnableBindService);
        }
    }

    public static ServiceRegistry getConnection() {
        return remoteClient.getServiceRegistry();
    }
}
