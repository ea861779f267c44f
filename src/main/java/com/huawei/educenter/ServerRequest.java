package com.huawei.educenter;

/**
 * A request to one of the app's servers, as an HttpService sends it.
 */
public interface ServerRequest extends HttpRequest {
}
