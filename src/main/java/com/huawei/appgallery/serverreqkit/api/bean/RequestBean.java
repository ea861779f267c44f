/*
 * Carries both the body fields and the sending settings of one request. Only method_ and subclass
 * fields that follow the JsonBean key rules go into the body. targetServer, url, content type,
 * request type and the cache settings are plain fields reached through accessors. buildBody is the
 * entry point: it calls buildBodyJson, which runs the beforeBuildBody hook, serializes the bean
 * and lets BeanRegistry change the result, then returns either JSON text or a form string.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.BeanRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * A request to one of the app's servers. The JSON fields (see JsonBean) and method_ make the body;
 * targetServer names the server whose URL the request is sent to.
 */
public class RequestBean extends JsonBean {
    /**
     * How the body is sent: JSON text, or form fields (FORM and FILE).
     */
    public enum ContentType {
        JSON,
        FORM,
        FILE
    }

    /**
     * Whether the reply may come from the cache or must come from the network.
     */
    public enum RequestType {
        REQUEST_NETWORK,
        REQUEST_CACHE,
        REQUEST_NETWORK_REF_CACHE
    }

    /**
     * Sent under the key "method"; createCacheId in BaseRequestBean also builds on it.
     */
    private String method_;

    /**
     * Server key, e.g. "server.des" or "server.store"; resolved to a URL by BackupUrlHelper.
     */
    public String targetServer;

    private String url;

    /**
     * Defaults to JSON; FORM and FILE both make buildBody send form fields.
     */
    private ContentType contentType = ContentType.JSON;

    /**
     * By default the reply must come from the network.
     */
    private RequestType requestType = RequestType.REQUEST_NETWORK;

    private boolean needCache;

    private String cacheId;

    private int cacheExpiredTime;

    /**
     * The static form of getMethod; it throws NullPointerException for a null bean.
     */
    public static String getMethodOf(RequestBean requestBean) {
        return requestBean.getMethod();
    }

    public String getMethod() {
        return method_;
    }

    public void setMethod(String method) {
        this.method_ = method;
    }

    public String getTargetServer() {
        return targetServer;
    }

    public void setTargetServer(String targetServer) {
        this.targetServer = targetServer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public boolean isNeedCache() {
        return needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    /**
     * Whether the reply may be kept in the cache.
     */
    public boolean isCacheable() {
        // Reads the same flag as isNeedCache. Being public and not final, it can be overridden to
        // decide caching on its own.
        return needCache;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    /**
     * Hours a cached reply stays usable.
     */
    public int getCacheExpiredTime() {
        return cacheExpiredTime;
    }

    public void setCacheExpiredTime(int cacheExpiredTime) {
        this.cacheExpiredTime = cacheExpiredTime;
    }

    /**
     * Runs right before the body is built; subclasses fill derived fields here.
     */
    protected void beforeBuildBody() {
    }

    /**
     * The body as a JSON object: the JSON fields, with the fields of the registered modifier beans
     * applied (see ServerBeanRegistry.registerRequestBean).
     */
    protected JSONObject buildBodyJson() throws IllegalAccessException, JSONException {
        // The hook runs first so any fields it fills are part of the body.
        beforeBuildBody();
        // The toJson text is parsed into a fresh JSONObject, so later changes to the body do not
        // touch the bean.
        JSONObject body = new JSONObject(toJson());
        BeanRegistry.apply(body);
        return body;
    }

    /**
     * The text sent to the server: JSON for ContentType.JSON, form fields otherwise (nested values
     * as JSON text).
     */
    public String buildBody() throws IllegalAccessException, JSONException {
        JSONObject body = buildBodyJson();
        // Everything other than JSON, FILE included, takes the form path below.
        if (contentType == ContentType.JSON) {
            return body.toString();
        }
        StringBuilder form = new StringBuilder();
        try {
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded as UTF-8: {"a":"x y","n":[1,2]} becomes
                // a=x+y&n=%5B1%2C2%5D. Pairs follow the JSONObject's key order.
                form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(body.get(key)), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected. Wrapping it as
            // unchecked keeps it out of buildBody's throws clause.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
