/*
 * Base for deep-link handlers: each one holds the matched action, its host and the link, and jump
 * does the work. handleUri reports the link's channel, and jumpToActivity resolves a target
 * through OpenGateway, opens it through the host and then finishes the host.
 */
package com.huawei.educenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appmarket.service.externalapi.control.ExternalAction;
import com.huawei.appmarket.service.externalapi.control.ExternalActionRegistry;
import com.huawei.educenter.service.activitydispatcher.OpenGateway;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Opens the page a deep link names, for the ViewAction that matched the link's scheme and host.
 */
public abstract class ActionJumper {
    protected final ExternalAction viewAction;

    protected final ExternalActionRegistry.ExternalActionHost callback;

    protected final Uri uri;

    public ActionJumper(ExternalAction viewAction, ExternalActionRegistry.ExternalActionHost callback, Uri uri) {
        this.viewAction = viewAction;
        this.callback = callback;
        this.uri = uri;
    }

    public abstract void jump();

    /**
     * Reports the app the link came from, when it names one.
     */
    protected void handleUri(Uri uri) {
        String channel = UriParamUtils.getQueryParameter(uri, "channel");
        if (!TextUtils.isEmpty(channel)) {
            AnalyticReport.reportChannel(channel);
        }
    }

    /**
     * Resolves the jump expression (e.g. "activityUri|appdetail.activity") with its parameters, a
     * JSON array, through OpenGateway, opens the page and finishes the host. restricted limits the
     * link to the pages registered for other apps.
     */
    protected void jumpToActivity(String activityName, String params, String channelId, boolean restricted)
            throws JSONException {
        // Empty params pass null rather than an empty array. Malformed JSON throws JSONException
        // to the caller before anything is opened or finished.
        JSONArray paramsJson = TextUtils.isEmpty(params) ? null : new JSONArray(params);
        OpenGateway.ActivityResult result = OpenGateway.resolveFromJson(activityName, paramsJson, restricted);
        Intent intent = null;
        if (result != null) {
            OpenGateway.ActivityResult.ResultItem item = result.getResultItem();
            // There are three outcomes, in order. A ready launcher result goes to sendResult with
            // its own intent. Otherwise a router builds the intent and its protocol is attached.
            // Otherwise the result's plain intent is used.
            if (item != null && item.result != null) {
                // On this path intent stays null, so channelId is not added and nothing more is
                // started here.
                callback.sendResult(item.result, item.intent);
            } else if (result.getRouter() != null) {
                intent = result.getRouter().getIntent(callback.getActivity());
                ProtocolDelegate.putProtocol(intent, result.getRouter().getProtocol());
            } else {
                intent = result.getIntent();
            }
        } else {
            // A name that cannot be resolved opens nothing, but the host is still finished.
            AppLog.warn2("ActionJumper", "can not resolve " + activityName);
        }
        if (intent != null) {
            if (!TextUtils.isEmpty(channelId)) {
                intent.putExtra("channelId", channelId);
            }
            callback.startActivity(intent);
        }
        // finish runs on every path that returns normally, so the host never stays open after a
        // jump.
        callback.finish();
    }
}
