/*
 * Bound service that tells other processes, over a Messenger, whether the protocol has been
 * agreed. Each bind creates a fresh handler on the main looper. A request whose data bundle holds
 * the string "PROTOCOL_CHOOSE_KEY" under that same key gets a reply whose bundle maps the key to
 * the boolean from ProtocolHelper. Any other message is ignored.
 */
package com.huawei.educenter.service.protocol;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.educenter.AppLog;

public class MessageService extends Service {
    private static final String TAG = "MessageService";

    private static class MessageHandler extends Handler {
        MessageHandler() {
            super(Looper.getMainLooper());
        }

        private Bundle createProtocolBundle() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("PROTOCOL_CHOOSE_KEY", ProtocolHelper.SingletonHolder.get().isAgreeProtocol());
            AppLog.info(TAG, "isAgreeProtocolBundle = "
                    + ProtocolHelper.SingletonHolder.get().isAgreeProtocol());
            return bundle;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String tag = msg.getData().getString("PROTOCOL_CHOOSE_KEY");
            AppLog.info(TAG, "handleMessage msg = " + tag);

            if (!TextUtils.equals(tag, "PROTOCOL_CHOOSE_KEY")) {
                return;
            }

            // The reply goes to msg.replyTo. Only RemoteException is caught, so a sender must set
            // replyTo or the handler throws NullPointerException.
            Message answer = Message.obtain();
            answer.setData(createProtocolBundle());

            try {
                msg.replyTo.send(answer);
            } catch (RemoteException e) {
                AppLog.debug2(TAG, "handleMessage: " + e.getMessage());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLog.info(TAG, "onBind");

        return new Messenger(new MessageHandler()).getBinder();
    }
}
