/*
 * Requests an access token over HTTP and stores it in the shared user session, and separately
 * sends a one-time authorization-update broadcast. requestAccessToken first loads the session ID,
 * user ID and site ID from the account info store when a refresh is forced or no session ID is
 * held, and opens the login activity instead when no service token is stored. It then posts a
 * form-encoded body to the token server, and on HTTP 200 parseAccessTokenResponse reads the JSON,
 * sets the access token and its timestamp, and saves the session on an executor. Network and parse
 * failures are logged rather than thrown.
 */
package com.huawei.educenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.educenter.framework.util.at.AccountTokenResponse;
import com.huawei.educenter.wear.R;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Util for requesting the access token.
 */
public class AccountTokenUtil {
    /**
     * Passed as the receiver permission of the update broadcast; a null permission means receivers
     * need none to get it.
     */
    private static final String broadcastPermission = null;

    /**
     * request access token.
     *
     * @param refresh force refresh or not
     */
    public static void requestAccessToken(boolean refresh) {
        Context context = AppContextHolder2.getInstance().getContext();
        // The same client ID is sent both as a form field and as the client_id query parameter of
        // the URL.
        String clientId = context.getString(R.string.appid_for_wear_at);

        Map<String, Object> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("package_name", "com.huawei.wearable.featurewatch");
        // Session fields are reloaded from the account store only on a forced refresh or when no
        // session ID is held yet; otherwise the cached session ID is reused as the service token.
        if (refresh || TextUtils.isEmpty(UserSession.getInstance().getSessionId())) {
            long start = System.currentTimeMillis();
            String serviceToken = AccountInfoStore.getInstance().getValue("authtoken", false);
            // With no stored service token nothing is sent: the login activity is opened and the
            // method returns before any network call.
            if (TextUtils.isEmpty(serviceToken)) {
                AppLogger.warn2("AccountTokenUtil", "Can't get service token, jump to login activity");
                jumpToLogin();
                return;
            }

            // The service token doubles as the session ID, which is then sent as the service_token
            // field.
            UserSession.getInstance().setSessionId(serviceToken);
            UserSession.getInstance().setUserId(AccountInfoStore.getInstance().getValue("userID", false));
            UserSession.getInstance().setSessionSiteId(AccountInfoStore.getInstance().getValue("siteID", false));
            AppLogger.info2(
                    "AccountTokenUtil",
                    "Get service token, cost: " + (System.currentTimeMillis() - start) + " ms");
        }

        params.put("service_token", UserSession.getInstance().getSessionId());
        // The device_id field carries the session's user ID.
        params.put("device_id", UserSession.getInstance().getUserId());
        params.put("device_type", "6");
        params.put("siteId", "1");
        params.put("grant_type", "service_token");
        params.put("need_code", "true");
        // In this mode the package_name and device_type set above are overwritten, so device_type
        // goes from 6 to 8.
        if (DeviceChecks.isHwidLoginMode()) {
            AppLogger.info2("AccountTokenUtil", "not default watch mode");
            params.put("package_name", "com.huawei.hwid");
            params.put("device_type", "8");
        }
        TtsHttpsUtil.buildFormBody(params);
        String requestBody = TtsHttpsUtil.buildFormBody(params);

        HttpURLConnection connection = null;
        DataOutputStream out = null;
        BufferedInputStream in = null;

        // A failure to open the connection is only logged; the null check below then ends the
        // call.
        try {
            connection = TtsHttpsUtil.openSecureConnection(
                    BackupUrlHelper.getUrl("server.at") + "?client_id" + "=" + clientId,
                    AppContextHolder2.getInstance().getContext());
        } catch (Exception e) {
            AppLogger.debug2("AccountTokenUtil", "create connection error!");
        }
        if (connection == null) {
            AppLogger.debug2("AccountTokenUtil", "No connection");
            return;
        }
        try {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=utf-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", TtsHttpsUtil.getUserAgent());
            // token service connect timeout
            connection.setConnectTimeout(5000);
            // token service read timeout
            connection.setReadTimeout(10000);
            connection.connect();

            // The body is encoded as UTF-8 to match the charset declared in the Content-Type
            // header.
            byte[] data = requestBody.getBytes(StandardCharsets.UTF_8);
            long start = System.currentTimeMillis();
            out = new DataOutputStream(connection.getOutputStream());
            out.write(data);
            out.flush();
            // getResponseCode waits for the server's answer within the 10 s read timeout, so the
            // logged cost spans writing the body through receiving the status.
            int responseCode = connection.getResponseCode();
            AppLogger.info2(
                    "AccountTokenUtil",
                    "Get At responseCode " + responseCode + ", cost: " + (System.currentTimeMillis() - start)
                            + " ms");
            // Only HTTP 200 is parsed; for any other code the error stream is read and logged, and
            // the session's access token stays unchanged.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(connection.getInputStream());
                parseAccessTokenResponse(in);
            } else {
                in = new BufferedInputStream(connection.getErrorStream());
                AppLogger.info2("AccountTokenUtil", "Failed response msg " + readStream(in));
            }
        } catch (Exception ex) {
            AppLogger.debug2("AccountTokenUtil", "AT request exception!");
        } finally {
            // The finally block runs after success or any caught exception; connection is non-null
            // here because of the early return above.
            connection.disconnect();
            TtsHttpsUtil.closeQuietly(out);
            TtsHttpsUtil.closeQuietly(in);
        }
    }

    /**
     * Reads until read returns -1, appending only the valid length of each chunk taken into a
     * pooled buffer, and returns the accumulated text.
     */
    private static String readStream(BufferedInputStream in) throws IOException {
        TextAccumulator hexUtils = new TextAccumulator();
        byte[] bytes = BufferPool.getInstance().acquire();
        int length;

        while ((length = in.read(bytes)) != -1) {
            hexUtils.append(bytes, length);
        }
        BufferPool.getInstance().release(bytes);
        return hexUtils.getString();
    }

    /**
     * Opens a login activity in another app by explicit component; with no context it logs and
     * returns, and a failed launch is caught and logged.
     */
    private static void jumpToLogin() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.huawei.wearable.hwid",
                "com.huawei.wearable.hwid.ui.SubActivity"));
        Context context = AppContextHolder2.getInstance().getContext();
        if (context == null) {
            AppLogger.debug2("AccountTokenUtil", "jump to login Activity, but empty context");
            return;
        }
        AppLogger.info2("AccountTokenUtil", "jump to login Activity");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.debug2("AccountTokenUtil",
                    "Exception to open login activity: " + e.getMessage());
        }
    }

    /**
     * Saves the current session through SessionCache; it is submitted to ThreadManager.EXECUTOR
     * each time a new token is accepted.
     */
    private static void updateUserSession() {
        SessionCache.save(UserSession.getInstance());
    }

    /**
     * Parses the whole body as JSON into AccountTokenResponse; a null result or an empty access
     * token is logged as invalid and leaves the session untouched. Malformed JSON is caught here,
     * while read errors reach the caller's catch block.
     */
    private static void parseAccessTokenResponse(BufferedInputStream in) throws IOException {
        String result = readStream(in);
        Gson parser = new Gson();
        try {
            AccountTokenResponse tokenResponse = parser.fromJson(result, AccountTokenResponse.class);
            if (tokenResponse == null || TextUtils.isEmpty(tokenResponse.getAccessToken())) {
                AppLogger.info2("AccountTokenUtil", "Invalid at");
                return;
            }
            UserSession.getInstance().setAccessToken(tokenResponse.getAccessToken());
            // Records when the token was accepted, using the local clock at parse time.
            TokenTimestampStore.getInstance().setTimestamp(System.currentTimeMillis());
            ThreadManager.EXECUTOR.execute(() -> updateUserSession());
            AppLogger.info2("AccountTokenUtil", "response success!");
        } catch (JsonParseException e) {
            AppLogger.debug2("AccountTokenUtil", "Parse error! " + e.getMessage());
        }
    }

    /**
     * send broadcast.
     */
    public static void sendAuthorizeUpdateBroadcast(Context context) {
        try {
            // A stored flag makes the broadcast one-time. Because the flag is written only after
            // sendBroadcast returns, a throwing send leaves it false and a later call tries again.
            if (IsFlagPreferences.getInstance()
                    .getBoolean("UPDATE_AUTHORIZATION_BROADCAST_KEY", false)) {
                AppLogger.info2("AccountTokenUtil", "Has send account update broadcast");
                return;
            }
            Intent androidwishIntent = new Intent("com.huawei.intent.action.UPDATE_AUTHORIZATION");
            // The explicit component limits delivery to that single receiver.
            androidwishIntent.setComponent(new ComponentName("com.huawei.wearable.account",
                    "com.huawei.wearable.account.receiver.AuthorizeReceiver"));
            context.sendBroadcast(androidwishIntent, broadcastPermission);
            IsFlagPreferences.getInstance()
                    .putBoolean("UPDATE_AUTHORIZATION_BROADCAST_KEY", true);
        } catch (Exception e) {
            AppLogger.debug2("AccountTokenUtil", "Send account update broadcast exception!");
        }
    }
}
