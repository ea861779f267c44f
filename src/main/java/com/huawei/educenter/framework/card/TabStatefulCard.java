/*
 * Loading overlay for a tab that follows page-status messages from the remote jmessage bus.
 * bindData subscribes to MessageChannel once per card, unbind cancels the subscription, and
 * subscriptionId holds the active id. handleStatus maps each message method to a view state.
 * Loading starts a frame animation and shows statefulLayout, and success stops the animation and
 * hides the layout. No data, or any other method, replaces the layout's content with a failure
 * icon and text. createView must run first, because these paths use the views it looks up.
 */
package com.huawei.educenter.framework.card;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.BaseCard;
import com.huawei.educenter.EventBus;
import com.huawei.educenter.MessageCallback;
import com.huawei.educenter.RemoteServiceClient;
import com.huawei.educenter.wear.R;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.jmessage.api.Message;

public class TabStatefulCard extends BaseCard<FLCardData> {
    private static final String TAG = TabStatefulCard.class.getSimpleName();

    /**
     * Container that is shown while loading and that holds the error content built by
     * showLoadError after a failure.
     */
    private FrameLayout statefulLayout;

    private ImageView loadingProgress;

    /**
     * 0 means not subscribed; a non-zero value prevents a duplicate subscription and is the id
     * unbind cancels.
     */
    private int subscriptionId = 0;

    private void onMessage(MessageCallback.Message message) throws RemoteException{
        handleStatus(message);
    }

    private void showLoadError(ViewGroup errorView) {
        AppLog.warn2(TAG, "loadErrorLayoutView");
        // The error views are built with the application context rather than the card's FLContext.
        Context context = AppContextHolder2.getInstance().getContext();
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(linearParam);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        TextView textView = new TextView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fail));
        textView.setText(context.getResources().getText(R.string.load_status_failure));
        textView.setTextColor(context.getResources().getColor(R.color.colorWhitePersistent));
        // getDimensionPixelSize already returns pixels, so the size is set with COMPLEX_UNIT_PX;
        // the default unit would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.two_line_text_note_card_subtitle_min_text_size));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels here: 24 px above the text, with no density scaling.
        params.setMargins(0, 24, 0, 0);
        textView.setLayoutParams(params);
        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        // Clearing first means repeated failures replace the previous content instead of stacking
        // more copies.
        errorView.removeAllViews();
        errorView.addView(linearLayout);
        errorView.setVisibility(View.VISIBLE);
    }

    private void subscribeMessages() {
        AppLog.info2(TAG, "subscribe ");
        // Returns early when already subscribed, so rebinding keeps a single subscription.
        if (subscriptionId != 0) {
            return;
        }
        EventBus messageChannel = RemoteServiceClient.getConnection().lookup("jmessage").create(EventBus.class, "mq");
        subscriptionId = messageChannel.subscribe("MessageChannel", this, message -> {
            onMessage(message);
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
        AppLog.info2(TAG, "build " + this.hashCode());
        View view = LayoutInflater.from(fLayout.getContext()).inflate(R.layout.stateful_load_card, viewGroup, false);
        statefulLayout = view.findViewById(R.id.stateful_layout);
        loadingProgress = view.findViewById(R.id.fragment_loading_progress);
        return view;
    }

    @Override
    public void bindData(com.huawei.flexiblelayout.FLContext fLayout, FLDataGroup dataGroup, FLCardData cardData) {
        AppLog.info2(TAG, "setData " + this.hashCode());
        subscribeMessages();
    }

    /**
     * Public entry that onMessage forwards to; a null message or a null payload is ignored.
     */
    public void handleStatus(MessageCallback.Message message) {
        if (message != null) {
            Message payload = message.getPayload(Message.class);
            if (payload != null) {
                switch (payload.getMethod()) {
                    case "flpage.loading.action":
                        AppLog.info2(TAG, "LOADING " + this.hashCode());
                        startLoading();
                        break;
                    case "flpage.succ.action":
                        AppLog.info2(TAG, "SUCCESS " + this.hashCode());
                        stopLoading(true);
                        break;
                    case "flpage.nodata.action":
                        AppLog.info2(TAG, "NODATA " + this.hashCode());
                        showLoadError(statefulLayout);
                        // stopLoading(false) stops the animation but leaves statefulLayout
                        // visible, so the error content stays on screen.
                        stopLoading(false);
                        break;
                    // Any unrecognised method is treated the same as no data.
                    default:
                        AppLog.info2(TAG, "Default " + this.hashCode());
                        showLoadError(statefulLayout);
                        stopLoading(false);
                        break;
                }
            }
        }
    }

    /**
     * Empty override: calls here leave the card's visibility unchanged.
     */
    @Override
    protected void setVisibility(int arg0) {

    }

    public void startLoading(){
        AppLog.info2(TAG, "startLoading");
        loadingProgress.setImageResource(R.drawable.anim_loading_white);
        // The cast requires anim_loading_white to yield an AnimationDrawable, or it throws
        // ClassCastException. Nothing here is null-checked, so createView must have run.
        AnimationDrawable mLoadingAnim = (AnimationDrawable) loadingProgress.getDrawable();
        mLoadingAnim.start();
        statefulLayout.setVisibility(View.VISIBLE);
    }

    public void stopLoading(boolean show){
        AppLog.info2(TAG, "stopLoading");
        // Only the success path passes true and hides the layout; the failure paths keep it shown.
        if (statefulLayout != null && show) {
            statefulLayout.setVisibility(View.GONE);
        }
        if (loadingProgress != null && loadingProgress.getDrawable() != null) {
            AnimationDrawable mLoadingAnim = (AnimationDrawable) loadingProgress.getDrawable();
            mLoadingAnim.stop();
            // Clearing the image leaves getDrawable null, so a second stopLoading skips the cast
            // and the stop.
            loadingProgress.setImageResource(0);
        }
    }

    @Override
    public void unbind(com.huawei.flexiblelayout.FLContext fLayout) {
        super.unbind(fLayout);
        AppLog.info2(TAG, "unbind " + this.hashCode());
        unsubscribeMessages();
    }
}
