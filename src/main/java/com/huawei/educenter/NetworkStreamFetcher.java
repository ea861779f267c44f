/*
 * Glide fetcher: loadData copies the url and its headers into a request, runs it synchronously on
 * Glide's loader thread and hands the body's stream to Glide. cleanup closes the body once Glide
 * is done, and cancel aborts the call from another thread.
 */
package com.huawei.educenter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches an image url as a stream through the network kit's client.
 */
public class NetworkStreamFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "NetworkStreamFetcher";

    private final Submit.Factory factory;
    private final GlideUrl url;
    /**
     * Volatile because cancel runs on a different thread from loadData.
     */
    private volatile Submit<ResponseBody> submit;
    private ResponseBody body;

    public NetworkStreamFetcher(Submit.Factory factory, GlideUrl url) {
        this.factory = factory;
        this.url = url;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        submit = factory.newSubmit(builder.build());
        try {
            Response<ResponseBody> response = submit.execute();
            body = response.getBody();
            // A non-success response or a missing body fails with the response's code and message;
            // body is set first, so cleanup still closes it.
            if (!response.isSuccessful() || body == null) {
                callback.onLoadFailed(new HttpException(response.getMessage(), response.getCode()));
                return;
            }
            // The stream stays open here: Glide reads it and then calls cleanup.
            callback.onDataReady(body.getInputStream());
        } catch (IOException e) {
            AppLogger.warn2(TAG, "load failed: " + e.getMessage());
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (body != null) {
            body.close();
        }
    }

    @Override
    public void cancel() {
        Submit<ResponseBody> current = submit;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came over the network, which its disk cache strategy weighs
        // when deciding what to store.
        return DataSource.REMOTE;
    }
}
