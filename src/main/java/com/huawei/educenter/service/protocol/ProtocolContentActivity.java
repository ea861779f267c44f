/*
 * Screen that shows either the first-time protocol notice or the protocol upgrade notice, chosen
 * by the PROTOCOL_TYPE_KEY extra, with the agreement and privacy links rendered as clickable
 * spans. The accept button marks the protocol chosen and finishes. The decline button saves
 * agreement data and the home country, then finishes. However the activity ends, onDestroy reports
 * the agreed flag to ProtocolResultDispatcher, so leaving by back or any path other than accept
 * reports false.
 */
package com.huawei.educenter.service.protocol;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.educenter.AppContextHolder2;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.DebouncedClickListener;
import com.huawei.educenter.IdGenerator;
import com.huawei.educenter.JsonObjectWrapper;
import com.huawei.educenter.LinkTouchHelper;
import com.huawei.educenter.PerformanceMonitor;
import com.huawei.educenter.ProtocolAgreeHook;
import com.huawei.educenter.ProtocolResultDispatcher;
import com.huawei.educenter.ProtocolSpanUtils;
import com.huawei.educenter.ProtocolUtil;
import com.huawei.educenter.SiteUtils;
import com.huawei.educenter.StringUtils;
import com.huawei.educenter.service.protocol.bean.AgreementInfoBean;
import com.huawei.educenter.wear.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtocolContentActivity extends BaseActivity {
    private static final String TAG = "ProtocolContentActivity";

    private TextView title;
    private TextView content;
    /**
     * True for the first-time notice type "PROTOCOL_TYPE_SHOW_PROTOCOL"; any other type selects
     * the upgrade notice.
     */
    private boolean isShowProtocol = false;
    /**
     * Set only by the button handlers, and read in onDestroy as the result delivered to listeners.
     */
    private boolean agreed = false;

    private void initViews() {
        title = (TextView) findViewById(R.id.protocol_title);
        content = (TextView) findViewById(R.id.privacy_content);

        final HwButton quiteButton = (HwButton) findViewById(R.id.privacy_negative_button);
        final HwButton acceptButton = (HwButton) findViewById(R.id.privacy_positive_button);

        agreed = false;

        // Both listeners set agreed before calling their handler, because each handler ends in
        // finish(), which leads to onDestroy reading the flag.
        acceptButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                agreed = true;
                onAgreeClicked();
            }
        });

        quiteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                agreed = false;
                onDisagreeClicked();
            }
        });
    }

    /**
     * Empty content returns before any span work, leaving the TextView's text as the layout set
     * it. Otherwise a connect-internet span and two clickable spans, for page1 and page2, are
     * added to one SpannableString.
     */
    private void setClickableText(Context context, TextView textView, String userString, String page1,
                                  String page2) {
        if (StringUtils.isEmpty(userString)) {
            AppLog.info(TAG, "content is empty");
            return;
        }

        SpannableString spannableString = new SpannableString(userString);

        ProtocolSpanUtils.addConnectInternetSpan(context, spannableString, userString,
                getResources().getString(R.string.connect_internet));
        ProtocolSpanUtils.addClickableSpan(context, spannableString, textView, userString, page1, 1, 1);
        ProtocolSpanUtils.addClickableSpan(context, spannableString, textView, userString, page2, 1, 2);
        textView.setText(spannableString);
        // A TextView passes clicks to its spans only when it has a movement method. The
        // transparent highlight keeps a tapped link from being tinted.
        textView.setMovementMethod(new LinkTouchHelper.ClickSpanMovementMethod());
        textView.setHighlightColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_content);
        SafeIntent intent = new SafeIntent(getIntent());
        String type = intent.getStringExtra("PROTOCOL_TYPE_KEY");
        // The intent must carry PROTOCOL_TYPE_KEY; if the extra is missing, type is null and
        // equals throws NullPointerException.
        isShowProtocol = type.equals("PROTOCOL_TYPE_SHOW_PROTOCOL");
        initViews();
        setupTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolResultDispatcher.Companion.getInstance().notifyResult(agreed);
    }

    private void onAgreeClicked() {
        if (isShowProtocol) {
            PerformanceMonitor.getInstance().setProtocolAgreeTime(SystemClock.uptimeMillis());
            PerformanceMonitor.getInstance().setProtocolAgreed(true);
        }
        ProtocolAgreeHook.onAgreed();

        ProtocolUtil.setProtocolChosen(true);

        // Glide.with is called with the application context once agreement is recorded. An
        // IllegalStateException is logged and swallowed, so finish() still runs.
        try {
            com.bumptech.glide.Glide.with(AppContextHolder2.getInstance().getContext());
        } catch (IllegalStateException e) {
            AppLog.debug2(TAG, "You cannot call Glide.get() in registerComponents(), use the provided Glide instance instead");
        }
        finish();
    }

    private void onDisagreeClicked() {
        // Only the first-time notice records the choice as false, so an upgrade decline leaves the
        // earlier choice as it was. The agreement data and the country are saved in both cases.
        if (isShowProtocol) {
            ProtocolUtil.setProtocolChosen(false);
        }
        ProtocolUtil.saveData(buildAgreementParams());
        ProtocolUtil.saveCountry(IdGenerator.getHomeCountry());
        finish();
    }

    /**
     * Builds the saved payload: clientVersion plus items, where items maps the home country code
     * to a map from each agreement's agrType, as a string, to its bean. Beans with agrType 1 and 2
     * give inner keys "1" and "2". A repeated agrType keeps the last bean, and a null list gives
     * an empty inner map.
     */
    private String buildAgreementParams() {
        List<AgreementInfoBean> arrayList = ProtocolUtil.buildAgreementList(this);
        Map<String, HashMap<String, AgreementInfoBean>> items = new HashMap<>();
        HashMap<String, AgreementInfoBean> it = new HashMap<>();
        if (arrayList != null) {
            for (AgreementInfoBean agreementInfo : arrayList) {
                it.put(String.valueOf(agreementInfo.getAgrType()), agreementInfo);
            }
        }
        String countryCode = IdGenerator.getHomeCountry();
        String clientVersion = SiteUtils.getVersionName(AppContextHolder2.getInstance().getContext());
        items.put(countryCode, it);
        JsonObjectWrapper params = new JsonObjectWrapper();
        params.put("clientVersion", clientVersion);
        params.put("items", items);
        return params.toString();
    }

    private void setupTexts() {
        if (isShowProtocol) {
            String strTitle = getResources().getString(R.string.protocol_notification_title);
            title.setText(strTitle);
            String strContent = getResources().getString(R.string.protocol_notification_content);
            String page1 = this.getResources().getString(R.string.educenter_user_agreement);
            String page2 = this.getResources().getString(R.string.app_privacy);
            setClickableText(this, content, strContent, page1, page2);
        } else {
            String strTitle = getResources().getString(R.string.protocol_upgrade_notification_title);
            title.setText(strTitle);
            String page1 = this.getResources().getString(R.string.educenter_user_agreement);
            String page2 = this.getResources().getString(R.string.app_privacy);
            String page3 = this.getResources().getString(R.string.upgrade_detail_title);
            String strContent = getResources().getString(R.string.protocol_upgrade_notification_content);
            setUpgradeText(this, content, strContent, page1, page2, page3);
        }
    }

    /**
     * Unlike setClickableText, this has no empty check and adds no connect-internet span. It adds
     * three clickable spans, for the agreement, privacy and upgrade-detail pages, which differ
     * only in their last argument (1, 2, 5).
     */
    public void setUpgradeText(Context context, TextView textView, String str, String page1,
                               String page2, String page3) {
        SpannableString spannableString = new SpannableString(str);
        ProtocolSpanUtils.addClickableSpan(context, spannableString, textView, str, page1, 1, 1);
        ProtocolSpanUtils.addClickableSpan(context, spannableString, textView, str, page2, 1, 2);
        ProtocolSpanUtils.addClickableSpan(context, spannableString, textView, str, page3, 1, 5);
        textView.setText(spannableString);
        textView.setMovementMethod(new LinkTouchHelper.ClickSpanMovementMethod());
        textView.setHighlightColor(context.getResources().getColor(R.color.transparent));
    }
}
