package com.huawei.educenter;

/**
 * Hands the stored value to the receiver it is given.
 */
public class CallbackForwarder implements ReceiverAction {

    private CancelListener value;

    CallbackForwarder(CancelListener obj) {
        this.value = obj;
    }

    @Override
    public final void accept(ValueReceiver callbackValue) {
        // A null receiver is ignored. Each call passes the same stored value.
        if (callbackValue != null) {
            callbackValue.receive(this.value);
        }
    }
}
