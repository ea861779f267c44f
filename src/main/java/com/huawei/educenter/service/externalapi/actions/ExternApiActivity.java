/*
 * Entry activity for external deep links. Before the parent's onCreate runs, it records the
 * analytics source from the URI's channel parameter and registers the external routes and two
 * activity URIs. It then keeps the screen on, and showLoading only writes a log line.
 */
package com.huawei.educenter.service.externalapi.actions;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.appmarket.service.externalapi.view.ThirdApiActivity;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.service.activitydispatcher.OpenGateway;
import com.huawei.educenter.service.activitydispatcher.provider.ActivityUriProvider;
import com.huawei.educenter.AnalyticReport;
import com.huawei.educenter.UriParamUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

public class ExternApiActivity extends ThirdApiActivity {

    private void unregisterActivityUris() {
        // Each call registers one URI with ActivityUriProvider.
        ActivityUriProvider.registerUri("appdetail.activity");
        ActivityUriProvider.registerUri("vocabulary.identify.activity");
    }

    private void handleChannel(Uri uri) {
        if (uri == null) {
            return;
        }
        // Source mapping: a missing or empty channel gives desktop, com.huawei.appmarket gives
        // AppGallery, and any other value passes through unchanged; for example, ?channel=abc sets
        // the source to abc.
        String channel = UriParamUtils.getQueryParameter(uri, "channel");
        if (TextUtils.isEmpty(channel)) {
            AnalyticReport.getInstance().setSource("desktop");
        } else {
            if ("com.huawei.appmarket".equals(channel)) {
                AnalyticReport.getInstance().setSource("AppGallery");
            } else {
                AnalyticReport.getInstance().setSource(channel);
            }
        }
    }

    @Override
    public void showLoading() {
        AppLog.info("ExternApiActivity", "showLoading");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        Uri uri = safeIntent.getData();
        if (uri != null) {
            handleChannel(uri);
        }
        // 注册外部路由
        OpenGateway.ProviderRegistry.registerAll();

        // The routes and URIs are registered before super.onCreate, so they are in place before
        // the parent's creation logic runs.
        unregisterActivityUris();
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
