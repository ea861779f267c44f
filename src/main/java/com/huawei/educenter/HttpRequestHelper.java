/*
 * Builds a header map for each of three kinds of POST and sends the body through HttpUtil.doPost.
 * The first sends text in a content type chosen by the caller and gzips it when that type is
 * application/x-gzip. The second always gzips its text. The third sends raw protobuf bytes.
 */
package com.huawei.educenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestHelper {
    public static HttpUtil.HttpResult postRequest(HttpUtil httpUtil, String str, String str2, String str3, String str4, String str5) throws IOException {
        Map<String, String> hashMap = new HashMap<>(6);
        hashMap.put("Content-Type", str5);
        hashMap.put("Connection", "Keep-Alive");
        hashMap.put("User-Agent", str4);
        // Host goes into the map only for a non-empty value; otherwise the map has no Host entry.
        if (!StringUtils.isEmpty(str2)) {
            hashMap.put("Host", str2);
        }
        byte[] bytes = str3.getBytes("UTF-8");
        // The match is exact and case-sensitive, so a type such as "application/x-gzip;
        // charset=utf-8" is sent uncompressed with no Content-Encoding header.
        if ("application/x-gzip".equals(str5)) {
            hashMap.put("Content-Encoding", "gzip");
            bytes = TtsHttpsUtil.gzipCompress(bytes);
        }
        return httpUtil.doPost(str, bytes, str5, hashMap);
    }

    public static HttpUtil.HttpResult postGzip(HttpUtil httpUtil, String str, String str2, String str3, String str4) throws IOException {
        Map<String, String> hashMap = new HashMap<>(6);
        hashMap.put("Content-Type", "application/x-gzip");
        hashMap.put("Content-Encoding", "gzip");
        hashMap.put("Connection", "Keep-Alive");
        hashMap.put("User-Agent", str4);
        if (!StringUtils.isEmpty(str2)) {
            hashMap.put("Host", str2);
        }
        // Asks for a protobuf response even though the request body is gzipped text.
        hashMap.put("Accept-Encoding", "protobuf");
        return httpUtil.doPost(str, TtsHttpsUtil.gzipCompress(str3.getBytes("UTF-8")), "application/x-gzip", hashMap);
    }

    public static HttpUtil.HttpResult postProtobuf(HttpUtil httpUtil, String str, String str2, byte[] bArr, String str3) throws IOException {
        Map<String, String> hashMap = new HashMap<>(5);
        hashMap.put("Content-Type", "application/x-Protobuf");
        hashMap.put("Content-Encoding", "protobuf");
        hashMap.put("Accept-Encoding", "protobuf");
        hashMap.put("Connection", "Keep-Alive");
        hashMap.put("User-Agent", str3);
        // Unlike the other two methods, this one puts Host without checking, so an empty value is
        // still sent.
        hashMap.put("Host", str2);
        return httpUtil.doPost(str, bArr, "application/x-Protobuf", hashMap);
    }
}
