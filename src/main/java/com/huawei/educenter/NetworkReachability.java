/*
 * Checks whether a TCP connection to a host and port succeeds. The default host and port are set
 * through static setters, and isDefaultHostReachable reports true without probing until both are
 * set.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class NetworkReachability {
    private static String host;
    private static int port;

    public static boolean isDefaultHostReachable() {
        // A port of 0 is treated as unset, just like a null host.
        if (host == null || port == 0) {
            DeviceStateLog.LOGGER.error("DeviceStateKit", "host = " + host + ", port = " + port + ", please init before call. return true for now");
            return true;
        }
        return isHostReachable(host, port);
    }

    /**
     * Blocks the caller for up to 2000 ms. A timeout or any IOException gives false, and the
     * socket is closed in every case.
     */
    public static boolean isHostReachable(String address, int portNumber) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        boolean reachable = false;
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(address, portNumber), 2000);
            reachable = socket.isConnected();
        } catch (SocketTimeoutException e) {
            DeviceStateLog.LOGGER.error("DeviceStateKit", "isReachable, SocketTimeoutException!");
        } catch (IOException e) {
            DeviceStateLog.LOGGER.error("DeviceStateKit", "isReachable, IOException!");
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    DeviceStateLog.LOGGER.error("DeviceStateKit", "isReachable, Closeable IOException!");
                }
            }
        }
        DeviceStateLog.LOGGER.debug("DeviceStateKit", "reachable result: " + reachable);
        return reachable;
    }

    public static void setHost(String str) {
        host = str;
    }

    public static void setPort(int i) {
        port = i;
    }
}
