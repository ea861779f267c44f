/*
 * A process-wide holder of one search's query, title and detail id. The setters fill these fields
 * at different times, and each report sends whatever the fields hold at that moment.
 */
package com.huawei.educenter;

import java.util.LinkedHashMap;

/**
 * Analytics of the voice search: the recognised query is kept until its result page shows, then
 * the result (title and detail id) is reported with it as shown and as opened.
 */
public final class SearchReporter {
    private static final SearchReporter INSTANCE = new SearchReporter();

    private String query;

    private String title;

    private String detailId;

    private SearchReporter() {
    }

    public static SearchReporter getInstance() {
        return INSTANCE;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    private LinkedHashMap<String, String> params() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        // Keys are always sent in this order, and a field never set is sent as null.
        data.put("query", query);
        data.put("title", title);
        data.put("detailId", detailId);
        return data;
    }

    public void reportExposure() {
        // The fields are not cleared after a report, so a later report repeats the old values
        // unless they are set again.
        AnalyticsReporter.onEvent("audio_search_exposure", params());
    }

    public void reportClick() {
        AnalyticsReporter.onEvent("audio_search_click", params());
    }
}
