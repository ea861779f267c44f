package com.huawei.educenter;

import android.os.RemoteException;

/**
 * The callback topic listener.
 */
public interface MessageCallback {

    /**
     * Call the listener.
     *
     * @param message the message data.
     * @throws RemoteException when remote error.
     */
    void call(Message message) throws RemoteException;

    /**
     * The message data.
     */
    class Message {
        /**
         * The subscribe id.
         */
        public int subscribeId;

        /**
         * The listening topic.
         */
        public String topic;

        /**
         * The topic payload.
         */
        public Object payload;

        /**
         * Get the payload.
         *
         * @param payloadType the payload type.
         * @return the payload, or null if it is absent or of another type.
         */
        public <T> T getPayload(Class<T> payloadType) {
            // A null payload yields null for any requested type.
            if (payload == null) {
                return null;
            }
            // Subclasses and implementers of payloadType match. A primitive class such as
            // int.class never matches a boxed payload, so it returns null.
            if (payloadType.isAssignableFrom(payload.getClass())) {
                return (T) payload;
            }
            return null;
        }
    }
}
