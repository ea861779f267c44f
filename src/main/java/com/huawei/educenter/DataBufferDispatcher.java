/*
 * Receives DataBuffer objects through the AIDL stub and routes each one to a session. The session
 * is created from the buffer's URI and given a client identity decoded from the header. It then
 * receives a request whose body a protocol-specific model decoded, and is invoked with the
 * callback attached. invokeWithCallback wraps the remote callback; invokeOneWay uses an empty one.
 * Failures go to the callback as numeric error codes.
 */
package com.huawei.educenter;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hmf.orb.aidl.communicate.DataBuffer;

/**
 * Dispatcher of data buffer.
 *
 */
public class DataBufferDispatcher extends IAIDLInvoke.Stub {
    /**
     * Set to the SessionManager singleton in the constructor and used to create a session for each
     * buffer.
     */
    private SessionManager mClient = null;

    public DataBufferDispatcher() {
        mClient = SessionManager.getInstance();

    }

    /**
     * Dispatches the data buffer to the session that handles it.
     *
     * @param buffer the data buffer.
     * @param callback the result callback.
     * @throws RemoteException if reporting to the callback fails.
     */
    private void dispatch(DataBuffer buffer, ResultCallback callback) throws RemoteException {
        // A null buffer is dropped without telling the callback.
        if (buffer == null) {
            return;
        }
        // The protocol is set before the first error path, so the callback already has it if
        // onError fires just below.
        callback.setProtocol(buffer.getProtocol());

        Session session = mClient.createSession(buffer.uri, true);
        // create session failed.
        if (session == null) {
            // Code 207135002 is reported when createSession returns null, and nothing further
            // runs.
            callback.onError(207135002);
            return;
        }
        DataModel model = ModelFactory.createModel(buffer.getProtocol());
        Bundle header = buffer.header;
        if (header != null) {
            RequestHeader requestHeader = RequestHeader.from(model, header);
            session.identity = new ClientIdentity(requestHeader);
        }
        RequestArgs request = session.createRequest();
        // An empty body skips decoding, so the request stays as createRequest built it.
        if (buffer.getBodySize() > 0) {
            model.decode(buffer.getBody(), request);
        }
        callback.setUri(buffer.uri);
        session.callback = callback;
        // Only exceptions from onPreDispatch or invoke become onError 207135001; a failure while
        // decoding the header or body propagates to the caller.
        try {
            onPreDispatch(session, request);
            session.invoke(request);
        } catch (Exception e) {
            callback.onError(207135001);
        }
    }

    /**
     * Subclass hook that runs after the callback is attached and before invoke; the default does
     * nothing.
     */
    protected void onPreDispatch(Session session, RequestArgs request) {}

    @Override
    public void invokeWithCallback(DataBuffer buffer, AidlCallback callback) throws RemoteException {
        dispatch(buffer, new ResultCallback(callback));
    }

    @Override
    public void invokeOneWay(DataBuffer buffer) throws RemoteException {
        dispatch(buffer, new EmptyResultCallback());
    }
}
