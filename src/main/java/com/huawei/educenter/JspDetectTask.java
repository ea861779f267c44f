/*
 * Probes a monitoring page on the configured server through the shared common HTTP client and
 * reports the response status and body text as one string. It returns null when there is no
 * response, no body, or an I/O failure, and only the I/O failure is logged.
 */
package com.huawei.educenter;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;

public class JspDetectTask extends BaseTask {
    public JspDetectTask() {
        tag = "JspDiagnoseLogger";
    }

    @Override
    public String detect() {
        Response<ResponseBody> response = null;
        StringBuilder res = new StringBuilder("");
        try {
            // No separators are inserted, so scheme, host and port are joined exactly as stored,
            // with the path directly after the port.
            StringBuilder url = new StringBuilder(32).append(scheme).append(host).append(port)
                    .append("/f5monitor/detect.jsp");
            HttpClient httpClient = NetworkClientManager.getCommonClient();
            Request request = httpClient.newRequest().url(url.toString()).build();
            response = httpClient.newSubmit(request).execute();
            if (response == null) {
                return null;
            }
            // The line separator puts the content on its own line after the status.
            res.append("status:").append(response.getCode()).append(System.getProperty("line.separator"));
            ResponseBody body = response.getBody();
            if (body == null) {
                return null;
            }
            // The body is decoded with the platform default charset, not a charset taken from the
            // response.
            String content = new String(body.bytes(), Charset.defaultCharset());
            res.append("content:").append(content);
            return res.toString();
        } catch (IOException exception) {
            AppLogger.warn2(tag, getLogPrefix() + "connect failed:" + exception.toString());
            return null;
        } finally {
            // Runs on every exit, including the early null returns; response is still null if
            // execute threw.
            IoUtils2.closeQuietly(response);
        }
    }
}
