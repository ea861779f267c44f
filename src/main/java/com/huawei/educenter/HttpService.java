/*
 * Sends one request synchronously; failures are reported as HttpException.
 */
package com.huawei.educenter;

import com.huawei.serverrequest.api.service.HttpException;

/**
 * Sends one HTTP request and returns its response.
 */
public interface HttpService {
    HttpResponse execute(HttpRequest httpRequest) throws HttpException;
}
