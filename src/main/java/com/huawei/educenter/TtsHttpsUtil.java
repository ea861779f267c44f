/*
 * HTTP helpers that form-encode parameters, read a token and a secret from the PresetConfig
 * module, and open a URL connection with a secure socket factory for HTTPS. They also choose a
 * user agent, gzip-compress a body and close streams quietly. getConfigValueA and getConfigValueB
 * both go through getPresetConfigProvider, which looks the module up through RemoteServiceClient.
 */
package com.huawei.educenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public class TtsHttpsUtil {

    /**
     * Ignores null and only logs an IOException, so it can be called from finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            AppLog.debug2("TTSHttpsUtil", "Closeable exception");
        }
    }

    /**
     * @param params param
     * @return String
     */
    public static String buildFormBody(Map<String, Object> params) {
        StringBuilder body = new StringBuilder();
        try {
            // Entries are joined with & in the map's iteration order, and each key and
            // String.valueOf(value) is URL-encoded as UTF-8. Example: {a="x y", b=1} gives
            // a=x+y&b=1, and a null value becomes the text null.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (body.length() != 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                body.append('=');
                body.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // If this handler runs, the body built so far is returned.
            AppLog.debug2("TTSHttpsUtil", "getBody exception " + e.getMessage());
        }
        return body.toString();
    }

    public static String getConfigValueB() {
        AccountInfo provider = getPresetConfigProvider();
        if (provider != null) {
            return provider.getSecret();
        }
        LogHub.LOG.error("TTSHttpsUtil", "provider is null");
        // Returns an empty string, not null, when the module is missing, so callers must check for
        // it.
        return "";
    }

    public static String getConfigValueA() {
        AccountInfo provider = getPresetConfigProvider();
        if (provider != null) {
            return provider.getToken();
        }
        LogHub.LOG.error("TTSHttpsUtil", "provider is null");
        return "";
    }

    /**
     * The connection is returned unopened.
     */
    public static HttpURLConnection openSecureConnection(String urlstr, Context context)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException, IllegalAccessException {
        URL url = new URL(urlstr);
        // openConnection does not connect. A URL whose connection is not an HttpURLConnection
        // makes this cast throw ClassCastException, and a malformed string already fails in new
        // URL with an IOException.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // An https URL (every server's but the loopback stand-in's) gets the secure socket factory.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(SecureSSLSocketFactoryNew.getInstance(context.getApplicationContext()));
            ((HttpsURLConnection) connection).setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        return connection;
    }

    private static AccountInfo getPresetConfigProvider() {
        // The lookup runs on every call, and nothing is cached.
        Module module = RemoteServiceClient.getConnection().lookup("PresetConfig");
        if (module != null) {
            return module.create(AccountInfo.class);
        }
        LogHub.LOG.error("TTSHttpsUtil", "can not found PresetConfig module");
        return null;
    }

    public static String getUserAgent() {
        String userAgent = BackupUrlProvider.getUserAgent();
        // TextUtils.isEmpty covers both null and empty, so either one gets the fallback
        // Android/1.0.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Android/1.0";
        }

        return userAgent;
    }

    public static byte[] gzipCompress(byte[] content) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream os = null;

        try {
            // The input length, but at least 1, is used as the gzip stream's buffer size.
            os = new DataOutputStream(new GZIPOutputStream(outputStream, Math.max(1, content.length)));
            os.write(content, 0, content.length);
            os.flush();
        } catch (IOException ex) {
            AppLog.debug2("TTSHttpsUtil", "gzip error!");
        } finally {
            try {
                if (os != null) {
                    // Closing the gzip stream finishes it and writes the gzip trailer into
                    // outputStream.
                    os.close();
                }
            } catch (IOException ex) {
                AppLog.debug2("TTSHttpsUtil", "gzip close error!");
            }
        }
        // The bytes are read only after close, so the result is a complete gzip stream; after a
        // write error it holds whatever got through.
        return outputStream.toByteArray();
    }
}
