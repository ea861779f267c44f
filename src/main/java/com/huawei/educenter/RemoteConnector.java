/*
 * Gives callers the module registry, and sends a RemoteOrbConnection's message through its
 * channel, wrapping the outcome in a Task that is already finished.
 */
package com.huawei.educenter;

import com.huawei.hmf.orb.exception.ConnectRemoteException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

/**
 * Reaches the app's own modules and, over a connection, those of other apps.
 */
public class RemoteConnector {
    public ServiceRegistry getServiceRegistry() {
        return ModuleRepository.getInstance();
    }

    /**
     * Sends the connection's message through its channel; fails when it is not connected.
     */
    public Task<RemoteResponse> connect(RemoteOrbConnection connection) {
        // A missing connection and a missing channel both fail the task with UnableBindService,
        // naming the connection's address.
        if (!connection.isConnected() || connection.getChannel() == null) {
            return Tasks.fromException(new ConnectRemoteException(
                    ConnectRemoteException.Status.UnableBindService, "not connected: " + connection.getAddress()));
        }
        try {
            // The channel is invoked on the caller's thread. Only ConnectRemoteException becomes a
            // failed task; any other exception reaches the caller.
            return Tasks.fromResult(connection.getChannel().invoke(connection));
        } catch (ConnectRemoteException e) {
            return Tasks.fromException(e);
        }
    }
}
