/*
 * The parts of one HTTP request that an HttpService reads in order to send it.
 */
package com.huawei.educenter;

import java.util.Map;

/**
 * One HTTP request for an HttpService: where it goes, its headers and its text body.
 */
public interface HttpRequest {
    String url();

    Map<String, String> headers();

    String contentType();

    String body();
}
