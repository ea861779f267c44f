// Stand-in for the jmessage SDK's Message: a named method call with arguments, sent over an event queue, whose receiver may answer through the success callback.
package com.huawei.jmessage.api;

import android.os.RemoteException;

import com.huawei.educenter.MutableJsonMap;

public class Message {
    /** Called with the receiver's answer. */
    public interface Callback {
        Object call(Object... result) throws RemoteException;
    }

    private final String method;
    private final MutableJsonMap args;
    private final Callback success;

    private Message(Builder builder) {
        this.method = builder.method;
        this.args = builder.args;
        this.success = builder.success;
    }

    public String getMethod() {
        return method;
    }

    /** The named argument as the given type; null when absent or of another type. */
    public <T> T getArgument(String name, Class<T> type) {
        Object value = args == null ? null : args.get(name);
        if (value instanceof Number && !type.isInstance(value)) {
            Number number = (Number) value;
            if (type == Integer.class) {
                value = number.intValue();
            } else if (type == Long.class) {
                value = number.longValue();
            } else if (type == Float.class) {
                value = number.floatValue();
            } else if (type == Double.class) {
                value = number.doubleValue();
            }
        }
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** Answers the sender; does nothing when it set no success callback. */
    public Object onSuccess(Object... result) throws RemoteException {
        return success == null ? null : success.call(result);
    }

    /** Tells the sender the receiver does not handle this method: it gets no answer. */
    public void onNotImplemented() {
    }

    public static class Builder {
        private final String method;
        private MutableJsonMap args;
        private Callback success;

        public Builder(String method) {
            this.method = method;
        }

        public Builder args(MutableJsonMap args) {
            this.args = args;
            return this;
        }

        public Builder success(Callback success) {
            this.success = success;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}
