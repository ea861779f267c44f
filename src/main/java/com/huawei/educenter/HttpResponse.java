package com.huawei.educenter;

import com.huawei.serverrequest.api.service.HttpException;

import java.io.InputStream;
import java.util.Map;

/**
 * Read-only view of one HTTP response: status, headers, body and source URL. readBody is the only
 * accessor declared to throw HttpException, so body conversion failures surface there and not in
 * openStream.
 */
public interface HttpResponse {

    /**
     * Returns the content length of the HTTP response.
     *
     * @return the length of the document
     */
    long getContentLength();

    /**
     * Returns the HTTP response status.
     *
     * @return the HTTP response code
     */
    int getStatusCode();

    /**
     * Returns the HTTP status message.
     *
     * @return the HTTP status message
     */
    String getMessage();

    /**
     * Returns the key value pairs of the HTTP response headers.
     *
     * @return a map of the response headers
     */
    Map<String, String> headers();

    /**
     * Returns the URL for this request.
     *
     * @return the URL to which this request is sent
     */
    String url();

    /**
     * Returns an input stream with the HTTP data body content
     *
     * @return the InputStream used for reading the HTTP data body
     */
    InputStream openStream();

    /**
     * Returns the data body of the http response as a string
     *
     * @return The data body of the http response
     * @throws HttpException exception thrown during conversion
     */
    String readBody() throws HttpException;

}
