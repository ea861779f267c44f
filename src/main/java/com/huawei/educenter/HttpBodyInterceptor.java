package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.educenter.ucssign.api.UcsSignMethods;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

/**
 * Signs outgoing request bodies. intercept reads the body into bytes. When the body text contains
 * one of the UcsSignMethods names, it sends the request as a POST with a "clientSign" header
 * computed over those bytes. Multipart bodies are checked as they are; every other body is
 * gunzipped first and signed over the decompressed bytes. When no name matches, decoding fails or
 * the body is 8 MiB or larger, the original request goes through unchanged, and send failures
 * inside the helpers are carried out as UncheckedIOException.
 */
public class HttpBodyInterceptor extends Interceptor {
    private static String CLIENT_SIGN_HEADER = "clientSign";
    private static String MULTIPART_TYPE = "multipart";
    private static String TAG = "HttpBodyInterceptor";

    private Response getMultipartResponse(Interceptor.Chain chain, Request request, RequestBody requestBody, byte[] bArr) {
        AppLog.info(TAG, "getMultipartBodyResponse");
        // 8388608 bytes is 8 MiB; bodies at or above this size are not signed, and the null result
        // makes intercept send the original request.
        if (((long) bArr.length) >= 8388608) {
            return null;
        }
        Response response = null;
        ByteArrayInputStream byteArrayInputStream = null;
        // Copies the bytes through a 256-byte buffer into an equal array, then decodes it as UTF-8
        // text to search for method names.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayInputStream = new ByteArrayInputStream(bArr);
            byte[] bArr2 = new byte[256];
            while (true) {
                int read = byteArrayInputStream.read(bArr2);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            String str = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(str)) {
                // The signature covers the raw multipart bytes, the same bytes the request sends.
                response = trySignedRequest(chain, request, requestBody, bArr, str);
            }
        } catch (IOException unused) {
            AppLog.debug(TAG, " RequestBody IOException ");
        } catch (Throwable th) {
            // Closes both streams on any other throwable, including an UncheckedIOException from
            // the signed send, before passing it on.
            IoUtils2.closeOutput(byteArrayOutputStream);
            IoUtils2.closeInput(byteArrayInputStream);
            throw th;
        }
        IoUtils2.closeOutput(byteArrayOutputStream);
        IoUtils2.closeInput(byteArrayInputStream);
        return response;
    }

    private Response getGzipBodyResponse(Interceptor.Chain chain, Request request, RequestBody requestBody, byte[] bArr) {
        int length = bArr.length;
        AppLog.info(TAG, "getRequestBodyResponse length = " + length);
        // The limit applies to the compressed length, so the size after decompression is not
        // bounded by it.
        if (((long) length) >= 8388608) {
            return null;
        }
        byte[] bArr2 = new byte[0];
        String str = "";
        ByteArrayInputStream byteArrayInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayInputStream = new ByteArrayInputStream(bArr);
            // A body that is not gzip makes this constructor throw an IOException, which is caught
            // below and yields null, so such bodies are sent unsigned.
            GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] bArr3 = new byte[256];
            while (true) {
                int read = gZIPInputStream.read(bArr3);
                if (read >= 0) {
                    byteArrayOutputStream.write(bArr3, 0, read);
                } else {
                    bArr2 = byteArrayOutputStream.toByteArray();
                    str = new String(bArr2, StandardCharsets.UTF_8);
                    IoUtils2.closeOutput(byteArrayOutputStream);
                    IoUtils2.closeInput(byteArrayInputStream);
                    // The signature is taken over the decompressed bytes, while the request still
                    // sends the original compressed body; an empty result skips signing.
                    if (!TextUtils.isEmpty(str) && bArr2.length > 0) {
                        return trySignedRequest(chain, request, requestBody, bArr2, str);
                    }
                    return null;
                }
            }
        } catch (IOException unused) {
            AppLog.debug(TAG, " RequestBody IOException ");
            IoUtils2.closeOutput(byteArrayOutputStream);
            IoUtils2.closeInput(byteArrayInputStream);
        } catch (Throwable th) {
            IoUtils2.closeOutput(byteArrayOutputStream);
            IoUtils2.closeInput(byteArrayInputStream);
            throw th;
        }
        return null;
    }

    private Response trySignedRequest(Interceptor.Chain chain, Request request, RequestBody requestBody, byte[] bArr, String str) {
        // Tries names in the set's iteration order, and the first one found as a substring of the
        // body text decides the signature. A signing IOException skips to the next name.
        Iterator<String> it = UcsSignMethods.methodSet.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (str.contains(next)) {
                String sign;
                try {
                    sign = SignUtils.signData(bArr, next);
                } catch (IOException e) {
                    AppLog.debug(TAG, "signData IOException " + e.getMessage());
                    continue;
                }
                if (AppLog.isEnabled()) {
                    AppLog.info(TAG, "clientSign = " + sign);
                }
                // The rebuilt request always uses POST, reuses the original body object and
                // adds the signature header. A failed send goes to intercept's caller, so the
                // request is not sent again unsigned.
                try {
                    return chain.proceed(request.newBuilder().method("POST").requestBody(requestBody).addHeader(CLIENT_SIGN_HEADER, sign).build());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        // Reached when no name matches or every signing attempt failed, so the caller falls back
        // to the original request.
        return null;
    }

    /**
     * Serialises the body into memory; on IOException it returns an empty array, which then fails
     * the multipart text check or the gzip header read, so nothing is signed.
     */
    public static byte[] readRequestBody(RequestBody requestBody) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            requestBody.writeTo(byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException unused) {
            AppLog.info(TAG, "requestBodyToByte IOException ");
            return new byte[0];
        } finally {
            // toByteArray has already returned a copy, so clearing the buffer does not affect the
            // result.
            byteArrayOutputStream.reset();
        }
    }

    @Override // com.huawei.hms.network.httpclient.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.getBody();
        // Requests without a body pass through unchanged.
        if (body == null) {
            AppLog.warn(TAG, "intercept body is null");
            return chain.proceed(request);
        }
        byte[] readRequestBody = readRequestBody(body);
        Response response = null;
        try {
            // A substring match on the content type picks the multipart path; everything else is
            // treated as gzip.
            if (body.contentType().contains(MULTIPART_TYPE)) {
                response = getMultipartResponse(chain, request, body, readRequestBody);
            } else {
                Response gzipBodyResponse = getGzipBodyResponse(chain, request, body, readRequestBody);
                if (gzipBodyResponse != null) {
                    response = gzipBodyResponse;
                }
            }
        } catch (UncheckedIOException e) {
            // Unwraps the send failure so callers see the checked IOException that intercept
            // declares.
            throw e.getCause();
        }
        return response != null ? response : chain.proceed(request);
    }
}
