/*
 * Contract for a remote connection that is opened with a Marker2, can send further markers,
 * reports its state, and exposes its channel, address and services by name.
 */
package com.huawei.educenter;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

import java.util.Map;

public interface RemoteOrbConnection {
    void close();

    void connect(Marker2 marker) throws ConnectRemoteException;

    RemoteInvoker getChannel();

    String getAddress();

    Map<String, ServiceRegistry2> getServiceMap();

    boolean isConnected();

    void sendMessage(Marker2 marker);
}
