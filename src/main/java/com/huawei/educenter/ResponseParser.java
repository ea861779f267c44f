package com.huawei.educenter;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Parser of each response
 *
 */
public interface ResponseParser {
    /**
     * Parses the raw json data returned for a request.
     *
     * @param child the request
     * @param dataJson server raw json data
     * @return list of names
     */
    List<String> parse(RequestBean child, JSONObject dataJson);
}
