/*
 * Holds the JSON a card is rendered from. A null input becomes an empty object, so getData never
 * returns null.
 */
package com.huawei.educenter;

import org.json.JSONObject;

/**
 * The data model a quick card is rendered from; empty until data is set.
 */
public class CardModel {
    private JSONObject data;

    public CardModel(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }
}
