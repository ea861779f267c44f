/*
 * Attaches clickable spans to a SpannableString over the first occurrence of a given phrase in the
 * plain text. One span opens the network settings through SettingsLauncher. The others build an
 * agreement address from a registered domain key plus the home country, then start the QR-code
 * activity with it. The spannable must hold the same characters as text, since offsets found in
 * text are applied to it.
 */
package com.huawei.educenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Links in the agreement texts. A watch can't show the agreements, so a link opens a QR code of
 * the agreement page for the phone to read. Another span opens the network settings.
 */
public final class ProtocolSpanUtils {
    private static final String TAG = "ProtocolSpanUtils";

    /**
     * Open mode: show the page as a QR code.
     */
    private static final int OPEN_AS_QR_CODE = 1;

    private ProtocolSpanUtils() {
    }

    public static void addConnectInternetSpan(Context context, SpannableString spannable, String text,
                                              String connectText) {
        // An empty or missing phrase leaves the text unlinked, and only the first occurrence is
        // linked. For example, "Wi-Fi" in "Open Wi-Fi or Wi-Fi settings" covers offsets 5 to 10.
        int start = TextUtils.isEmpty(connectText) ? -1 : text.indexOf(connectText);
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SettingsLauncher.open(context);
            }
        }, start, start + connectText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Links pageText within text to an agreement page: pageType 1 is the user agreement, 2 the
     * privacy statement, 5 the details of the changes.
     */
    public static void addClickableSpan(Context context, SpannableString spannable, TextView textView,
                                        String text, String pageText, int openMode, int pageType) {
        // Same lookup as above, but a missing phrase is logged with its page type.
        int start = TextUtils.isEmpty(pageText) ? -1 : text.indexOf(pageText);
        if (start < 0) {
            AppLog.warn2(TAG, "no link text for page " + pageType);
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Any other open mode gives a link that does nothing on click.
                if (openMode == OPEN_AS_QR_CODE) {
                    // The address is built at click time, so the home country current at that
                    // moment is used.
                    showQrCode(textView.getContext(), getPageUrl(pageType));
                }
            }
        }, start, start + pageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static String getPageUrl(int pageType) {
        String domainKey;
        switch (pageType) {
            case 1:
                domainKey = "user.protocol.domian";
                break;
            case 2:
                domainKey = "app.privacy.domain";
                break;
            // Every page type other than 1 and 2, not only 5, falls to the changes address.
            default:
                domainKey = "agreement.changes.domain";
                break;
        }
        // The registered addresses end with "country=".
        return BackupUrlHelper.getUrl(domainKey) + IdGenerator.getHomeCountry();
    }

    private static void showQrCode(Context context, String url) {
        ActivityRequest request = new ActivityRequest("protocol_qr_code.activity", null);
        Intent intent = request.getIntent(context);
        // The finished address travels to the QR-code page under this extra.
        intent.putExtra("IMAGE_URL_KEY", url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        FragmentFactory.getInstance().startActivity(context, request);
    }
}
