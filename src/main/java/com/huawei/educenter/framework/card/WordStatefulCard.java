/*
 * Invisible helper card that turns page-status messages from the remote jmessage bus into toasts.
 * bindData subscribes to MessageChannel once, unbind unsubscribes, and subscriptionId holds the
 * active id. A success message shows the success toast, and a failure or no-network message shows
 * the failure toast. A no-data message is only logged and a loading message is ignored. Any other
 * method is passed back with onNotImplemented.
 */
package com.huawei.educenter.framework.card;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.MessageCallback;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.ToastUtils2;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.jmessage.api.Message;

public class WordStatefulCard extends BaseCard<FLCardData> {
    private static final String TAG = WordStatefulCard.class.getSimpleName();

    /**
     * 0 means not subscribed; any other value is the id that unbind cancels.
     */
    private int subscriptionId = 0;

    /**
     * Static: it depends only on the FLContext captured at subscription time, not on any card
     * field.
     */
    private static void handleMessage(com.huawei.flexiblelayout.FLContext fLayout, MessageCallback.Message message) throws RemoteException {
        if (message != null) {
            Message payload = message.getPayload(Message.class);
            if (payload != null) {
                Context context = null;
                switch (payload.getMethod()){
                    case "flpage.loading.action":
                        // Loading messages are dropped without logging.
                        return;
                    case "flpage.succ.action":
                        AppLog.info2(TAG, "SUCCESS");
                        context = fLayout.getContext();
                        ToastUtils2.showToast(context, fLayout.getContext().getString(R.string.words_status_success));
                        break;
                    case "flpage.nodata.action":
                        AppLog.info2(TAG, "NODATA");
                        break;
                    case "flpage.failed.action":
                        AppLog.info2(TAG, "FAILED");
                        context = fLayout.getContext();
                        ToastUtils2.showToast(context, fLayout.getContext().getString(R.string.words_status_failed));
                        break;
                    // No network shows the same failure text as a failed load.
                    case "flpage.nonetwork.action":
                        AppLog.info2(TAG, "NONETWORK");
                        context = fLayout.getContext();
                        ToastUtils2.showToast(context, fLayout.getContext().getString(R.string.words_status_failed));
                        break;
                    default:
                        AppLog.info2(TAG, "default");
                        payload.onNotImplemented();
                        break;
                }
            }
        }
    }

    private void subscribeMessages(com.huawei.flexiblelayout.FLContext fLayout) {
        // Later binds return here, so toasts keep using the FLContext from the first subscription.
        if (subscriptionId != 0) {
            return;
        }

        EventBus ottEventBus = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
        subscriptionId = ottEventBus.subscribe("MessageChannel", this,
                (message) -> {
                    handleMessage(fLayout, message);
                });
    }

    private void unsubscribeMessages() {
        if (subscriptionId != 0) {
            EventBus ottEventBus = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
            ottEventBus.unsubscribe(subscriptionId);
            // Reset so that a later bind subscribes again with its own FLContext.
            subscriptionId = 0;
        }
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext fLayout, ViewGroup viewGroup) {
        View view = LayoutInflater.from(fLayout.getContext()).inflate(R.layout.helper_card, viewGroup, false);
        // Nothing in this class makes the view visible; the card only hosts the subscription.
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext fLayout, FLDataGroup dataGroup, FLCardData cardData) {
        subscribeMessages(fLayout);
    }

    /**
     * Empty override: calls here have no effect on this card.
     */
    @Override
    protected void setVisibility(int arg0) {
    }

    @Override
    protected void unbind(com.huawei.flexiblelayout.FLContext fLayout) {
        super.unbind(fLayout);
        unsubscribeMessages();
    }
}
