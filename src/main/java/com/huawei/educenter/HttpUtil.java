/*
 * Sends HTTP requests through network kit clients chosen by the configured host. doPost posts a
 * byte body with caller headers and returns the status, trace id and a text or binary body.
 * uploadFile builds a multipart POST from query-string form fields plus files and reads back a
 * text body. Both fill an HttpResult, stamp it with System.nanoTime(), copy the Maintain-Endtime
 * and retry-after headers from non-success responses, and close the response in a finally block.
 * The host set through setHost selects the client on each call.
 */
package com.huawei.educenter;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.network.base.common.Headers;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.MultipartBody;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ConcurrentModificationException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpUtil {

    private static boolean isBeforeAndroid11 = Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    protected List<String> backupHosts = null;
    /**
     * Set only by doPost, just before execution, so cancel affects the latest post and does
     * nothing before the first one.
     */
    private Submit<ResponseBody> currentSubmit;
    /**
     * Passed to NetworkClientManager on every request to pick the client; it stays null until
     * setHost is called.
     */
    private String host = null;

    /**
     * Adds one part per entry. The key becomes the form field name, and the value is a file path
     * whose last segment is sent as the filename: "avatar" → "/tmp/a.png" gives form-data;
     * name="avatar";filename="a.png". The part's media type is contentType followed by ";
     * charset=" and charset.
     */
    private void addFileParts(Map<String, String> map, String charset, String contentType, MultipartBody.Builder builder) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String k = entry.getKey();
            String filePath = entry.getValue();
            File file = new File(filePath);
            builder.addPart(
                    Headers.of(
                            "Content-Disposition",
                            new StringBuilder(32)
                                    .append("form-data; name=\"")
                                    .append(k)
                                    .append("\";filename=\"")
                                    .append(file.getName())
                                    .append("\"")
                                    .toString()),
                    RequestBodyProviders.create(
                            MediaType.parse(contentType + "; charset=" + charset), file));
        }
    }

    /**
     * Records the status and a nanoTime stamp first, so both are set even if reading the body
     * throws. On success the body is read through readers kept in streamHolder, with the limit
     * 102400 passed to HexUtils.readLimited. On failure only the maintenance and retry headers are
     * copied.
     */
    private static void readUploadResponse(HttpClient client, HttpResult result, String charset, Response<ResponseBody> response, StreamHolder streamHolder) throws IOException {
        InputStream inputStream;
        result.statusCode = response.getCode();
        result.timestamp = System.nanoTime();
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.getBody();
            // A response without a body leaves the result's body unset.
            if (responseBody != null) {
                inputStream = responseBody.getInputStream();
                streamHolder.setInputStream(inputStream);
                streamHolder.setStreamReader(new InputStreamReader(streamHolder.getInputStream(), charset));
                streamHolder.setBufferedReader(new BufferedReader(streamHolder.getStreamReader()));
                result.body = HexUtils.readLimited(streamHolder.getBufferedReader(), 102400);
            }
        } else {
            String maintainEndtime = HttpHeaderUtils.getHeader(response, "Maintain-Endtime");
            if (!TextUtils.isEmpty(maintainEndtime)) {
                result.setMaintainEndtime(maintainEndtime);
            }
            String retryAfter = HttpHeaderUtils.getHeader(response, "retry-after");
            if (!TextUtils.isEmpty(retryAfter)) {
                result.setRetryAfter(retryAfter);
            }
            AppLog.debug2("HttpUtil", "bad response:" + result.getStatusCode());
        }
    }

    /**
     * Returns an empty HttpResult (status 0, null body) when a required argument is missing.
     * Otherwise the body string is split into text/plain UTF-8 form fields and the files are
     * appended before the request is executed. An IOException is logged, and whatever the result
     * already holds is returned.
     */
    private HttpResult doUploadFile(String url, String hostHeader, String body, Map<String, String> fileMap, String userAgent) {
        HttpResult httpResult = new HttpResult();
        if (checkUploadParams(url, body, fileMap, userAgent)) {
            return httpResult;
        }
        StreamHolder streamHolder = new StreamHolder();
        Response<ResponseBody> response = null;
        try {
            String charset;
            String tag = "HttpUtil";
            HttpClient domainClient = NetworkClientManager.getDomainClient(host);
            AppLog.info2(tag, "start uploadFileStream");
            String uuid = UUID.randomUUID().toString();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // A body of "a=1&b=2" yields two fields, a then b, because parseQueryParams keeps
            // insertion order.
            Map<String, String> parseQueryParams = parseQueryParams(body);
            MediaType parse = MediaType.parse("text/plain; charset=" + "UTF-8");
            for (Map.Entry<String, String> entry : parseQueryParams.entrySet()) {
                String k = entry.getKey();
                RequestBody create = RequestBodyProviders.create(parse, StringUtils.toUtf8(entry.getValue()));
                StringBuilder stringBuilder = new StringBuilder("form-data; name=\"");
                stringBuilder.append(k);
                stringBuilder.append("\"");
                builder.addPart(Headers.of("Content-Disposition", stringBuilder.toString(), "Content-Transfer-Encoding", "8bit"), create);
            }
            addFileParts(fileMap, "UTF-8", "multipart/form-data", builder);
            MultipartBody build = builder.build();
            com.huawei.hms.network.httpclient.Request.Builder method = domainClient.newRequest().url(url).requestBody(build).method("POST");
            method.addHeader("Charsert", "UTF-8");
            StringBuilder stringBuilder2 = new StringBuilder("multipart/form-data;boundary=");
            stringBuilder2.append(uuid);
            method.addHeader("Content-Type", stringBuilder2.toString());
            if (!StringUtils.isEmpty(hostHeader)) {
                method.addHeader("Host", hostHeader);
            }
            method.addHeader("User-Agent", userAgent);
            response = domainClient.newSubmit(method.build()).execute();
            charset = "UTF-8";
            readUploadResponse(domainClient, httpResult, charset, response, streamHolder);
        } catch (IOException e2) {
            AppLog.debug2("HttpUtil", "IOException doNetworkClientPostFile error");
        } finally {
            // Runs on every path, including the IOException one, so the response is closed even
            // when reading the body fails.
            closeQuietly(streamHolder.getRawStream(), streamHolder.getOutputStream());
            IoUtils2.closeQuietly(response);
        }
        return httpResult;
    }

    private static void closeQuietly(InputStream inputStream, DataOutputStream dataOutputStream) {
        IoUtils2.closeQuietly(inputStream);
        IoUtils2.closeQuietly(dataOutputStream);
    }

    /**
     * The trace id falls back to "empty-trace" for every response. On success the content encoding
     * falls back to "default-empty", so it is non-null for doPost's later contains check. The body
     * is stored in byteBody when binary is true and otherwise decoded with the platform default
     * charset; a missing body leaves both unset. Non-success responses only get the maintenance
     * and retry headers.
     */
    private void parseResponse(HttpClient client, Response<ResponseBody> response, HttpResult result, boolean binary) throws IOException {
        String header = HttpHeaderUtils.getHeader(response, "x-traceId");
        result.traceId = TextUtils.isEmpty(header) ? "empty-trace" : header;
        if (response.isSuccessful()) {
            String encoding = HttpHeaderUtils.getHeader(response, "Content-Encoding");
            result.contentEncoding = TextUtils.isEmpty(encoding) ? "default-empty" : encoding;
            byte[] bytes = response.getBody() == null ? null : response.getBody().bytes();
            if (bytes == null) {
                return;
            }
            if (binary) {
                result.byteBody = ByteBuffer.wrap(bytes);
                return;
            }
            result.body = new String(bytes, Charset.defaultCharset());
            return;
        }
        header = HttpHeaderUtils.getHeader(response, "Maintain-Endtime");
        if (!TextUtils.isEmpty(header)) {
            result.setMaintainEndtime(header);
        }

        header = HttpHeaderUtils.getHeader(response, "retry-after");

        if (!TextUtils.isEmpty(header)) {
            result.setRetryAfter(header);
        }

        AppLog.debug2("HttpUtil", "bad response:" + result.getStatusCode());
    }

    /**
     * Splits on "&" and then on "=", keeping insertion order in a LinkedHashMap. For example,
     * "a=1&b&c=2=3" gives a→1, b→"" and c→2; text after a second "=" is dropped. A later duplicate
     * key overwrites the earlier value, and null or empty input gives an empty map.
     */
    public static Map<String, String> parseQueryParams(String query) {
        Map<String, String> hashMap = new LinkedHashMap();
        if (TextUtils.isEmpty(query)) {
            return hashMap;
        }
        String[] split = query.split("&");
        // Only inputs made entirely of "&", such as "&&", reach this, because split drops trailing
        // empty strings and returns an empty array.
        if (split.length <= 0) {
            return hashMap;
        }
        for (String pair : split) {
            if (pair != null) {
                String[] split2 = pair.split("=");
                if (split2.length > 1) {
                    hashMap.put(split2[0], split2[1]);
                } else if (split2.length > 0) {
                    hashMap.put(split2[0], "");
                }
            }
        }
        return hashMap;
    }

    /**
     * Returns true to reject the call. url, body and userAgent must be non-blank and fileMap
     * non-null, checked in that order, with only the first failure logged. An empty fileMap
     * passes.
     */
    private boolean checkUploadParams(String url, String body, Map<String, String> fileMap, String userAgent) {
        String message;
        if (StringUtils.isBlank(url)) {
            message = "url is null, return.";
        } else if (StringUtils.isBlank(body)) {
            message = "body is null, return.";
        } else if (StringUtils.isBlank(userAgent)) {
            message = "userAgent is null, return.";
        } else if (fileMap != null) {
            return false;
        } else {
            message = "fileMap is null, return.";
        }
        AppLog.warn2("HttpUtil", message);
        return true;
    }

    /**
     * Exceptions from cancelling are logged and swallowed, so calling this with no request in
     * flight does not throw.
     */
    public void cancel() {
        Submit submit = currentSubmit;
        if (submit != null) {
            try {
                submit.cancel();
            } catch (Exception e) {
                AppLog.debug2("HttpUtil", "httputil abort exception (networkkit):" + e.toString());
            }
        }
    }

    public HttpResult uploadFile(String url, String hostHeader, String body, Map<String, String> fileMap, String userAgent) {
        return doUploadFile(url, hostHeader, body, fileMap, userAgent);
    }

    /**
     * Requires a non-null headers map, since Accept-Encoding is read from it first; a value
     * containing "protobuf" makes the body come back through getBytes instead of getBody. Headers
     * with null values are skipped. IllegalStateException, UnsupportedEncodingException and
     * ConcurrentModificationException are logged and the partly filled result is returned. Any
     * other IOException propagates, and the response is closed in every case.
     */
    public HttpResult doPost(String url, byte[] data, String mediaType, Map<String, String> headers) throws IOException {
        Response response = null;
        String acceptEncoding = headers.get("Accept-Encoding");
        boolean wantsProtobuf;
        if (acceptEncoding != null && acceptEncoding.contains("protobuf")) {
            wantsProtobuf = true;
        } else {
            wantsProtobuf = false;
        }
        HttpResult httpResult = new HttpResult();
        String message = "doPost ConcurrentModificationException error:";
        try {
            try {
                HttpClient hostClient = NetworkClientManager.getHostClient(host);
                com.huawei.hms.network.httpclient.Request.Builder builder = hostClient.newRequest()
                        .method("POST").requestBody(
                                RequestBodyProviders.create(mediaType, data)
                        ).url(url);
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    if (v != null) {
                        builder.addHeader(k, v);
                    }
                }
                Request request = builder.build();
                // Stored before execute so that cancel can reach this request while it is running.
                currentSubmit = hostClient.newSubmit(request);
                response = currentSubmit.execute();
                // System.nanoTime() is only meaningful relative to other nanoTime readings, not as
                // wall-clock time.
                httpResult.timestamp = System.nanoTime();
                httpResult.statusCode = response.getCode();
                parseResponse(hostClient, response, httpResult, wantsProtobuf);
                // A mismatch between the requested and received encoding is only logged; the body
                // is still stored in the requested form, bytes or text.
                if (response.isSuccessful() && httpResult.contentEncoding.contains("protobuf") != wantsProtobuf) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("client wants ");
                    stringBuilder.append(headers.get("Accept-Encoding"));
                    stringBuilder.append(", but received ");
                    stringBuilder.append(httpResult.contentEncoding);
                    AppLog.debug2("HttpUtil", stringBuilder.toString());
                }

                return httpResult;
            } catch (IllegalStateException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("doPost IllegalStateException error:");
                stringBuilder.append(e.toString());
                message = stringBuilder.toString();
            } catch (UnsupportedEncodingException e2) {
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("doPost UnsupportedEncodingException error:");
                stringBuilder2.append(e2.toString());
                message = stringBuilder2.toString();
            } catch (ConcurrentModificationException e3) {
            }
            AppLog.debug2("HttpUtil", message);
        } finally {
            IoUtils2.closeQuietly(response);
        }
        return httpResult;
    }

    public void setBackupHosts(List<String> backupHosts) {
        this.backupHosts = backupHosts;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Filled directly by HttpUtil. A request that never got a response leaves status 0 and all
     * strings null.
     */
    public static class HttpResult {
        private long timestamp;
        private int statusCode;
        private String body;
        private String traceId;
        private String retryAfter;
        private String maintainEndtime;
        private String contentEncoding;
        private ByteBuffer byteBody;

        public String getMaintainEndtime() {
            return this.maintainEndtime;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        /**
         * Returns the array wrapped by ByteBuffer.wrap, which is the response bytes themselves, or
         * null for text responses.
         */
        public byte[] getBytes() {
            return this.byteBody == null ? null : this.byteBody.array();
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        public String getBody() {
            return this.body;
        }

        public String getRetryAfter() {
            return this.retryAfter;
        }


        public void setMaintainEndtime(String str) {
            this.maintainEndtime = str;
        }


        public void setRetryAfter(String str) {
            this.retryAfter = str;
        }

    }
}
