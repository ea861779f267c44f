/*
 * Helper card whose view reacts to page-status messages published on the remote jmessage bus.
 * bindData subscribes to MessageChannel once, unbind unsubscribes, and subscriptionId records the
 * active subscription. Messages are dispatched by method name. A success message hides the view. A
 * no-data message shows the view and its no-data layout and plays audio for the empty-day title.
 * Any other method is answered with onNotImplemented.
 */
package com.huawei.educenter.framework.card;

import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.MessageCallback;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.framework.quickcard.action.AudioPlayFormatAction;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.jmessage.api.Message;

public class StatefulCard extends BaseCard<FLCardData> {
    /**
     * 0 means no active subscription; a non-zero id blocks a second subscribe and is the id unbind
     * cancels.
     */
    private int subscriptionId = 0;

    private View contentView;
    private View noDataView;

    private void handleMessage(MessageCallback.Message message) throws RemoteException {
            if (message == null) {
                return;
            }
            Message payload = message.getPayload(Message.class);
            if (payload == null) {
                return;
            }
            switch (payload.getMethod()) {
            case "flpage.succ.action":
                // The view stays in the layout as INVISIBLE rather than GONE.
                contentView.setVisibility(View.INVISIBLE);
                break;
            case "flpage.nodata.action":
                contentView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.VISIBLE);
                // The audio text is read through the application context, not the card's
                // FLContext.
                new AudioPlayFormatAction().playAudio(AppContextHolder2.getInstance().getContext().getResources()
                        .getString(R.string.course_day_empty_title));
                break;
            default:
                // Methods this card does not handle are passed back through onNotImplemented
                // instead of being dropped.
                payload.onNotImplemented();
                break;
            }
    }

    private void subscribeMessages() {
        // Rebinding the same card keeps the single existing subscription.
        if (subscriptionId != 0) {
            return;
        }
        EventBus messageChannel = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
        subscriptionId = messageChannel.subscribe("MessageChannel", this, message -> {
            handleMessage(message);
        });
    }

    private void unsubscribeMessages() {
        if (subscriptionId != 0) {
            EventBus messageChannel = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
            messageChannel.unsubscribe(subscriptionId);
            // Reset so that a later bindData can subscribe again.
            subscriptionId = 0;
        }
    }

    @Override
    public View createView(com.huawei.flexiblelayout.FLContext fLayout, ViewGroup viewGroup) {
        contentView = LayoutInflater.from(fLayout.getContext()).inflate(R.layout.helper_card, viewGroup, false);
        noDataView = contentView.findViewById(R.id.no_data_layout);
        // Starts hidden; in this class only a no-data message makes it visible.
        contentView.setVisibility(View.INVISIBLE);
        return contentView;
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FLContext arg0, FLDataGroup arg1, FLCardData arg2) {
        subscribeMessages();
    }

    /**
     * Empty override: calls here do nothing, so only handleMessage changes this card's visibility.
     */
    @Override
    protected void setVisibility(int arg0) {
    }

    @Override
    protected void unbind(com.huawei.flexiblelayout.FLContext arg0) {
        super.unbind(arg0);
        unsubscribeMessages();
    }
}
