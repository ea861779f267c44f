/*
 * Mutable session info holder. The id and type are set at construction, while the payload, cache
 * policy, url and key come through setters and stay null until set.
 */
package com.huawei.educenter;

public class ItemHolder2 implements SessionInfo {

    private String id;
    private int type;
    private Object value;
    private String title;
    private String key;
    private CachePolicyProvider.CachePolicy callback;

    public ItemHolder2(String id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public Object getPayload() {
        return value;
    }

    @Override
    public CachePolicyProvider.CachePolicy getCachePolicy() {
        return callback;
    }


    @Override
    public String getUrl() {
        // The url is taken from the title field, so setTitle controls it.
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getToken() {
        // The token is the id passed to the constructor, not the key.
        return id;
    }

    @Override
    public String getId() {
        // Returns the key from setKey, not the constructor id.
        return key;
    }

    public void setCallback(CachePolicyProvider.CachePolicy callback) {
        this.callback = callback;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
