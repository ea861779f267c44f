/*
 * Parses a page set in one pass. Each page object with a non-empty id other than the entry is
 * parsed at once and registered with PageRegistry. The entry page's layoutData is kept and parsed
 * synchronously at the end. Success and failure both come back as an already finished Task, so
 * callers handle one shape either way.
 */
package com.huawei.educenter;

import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.page.exception.FLPageException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parser CardParser.Builder makes. A page set is an array of pages, each {"id", "layoutData"};
 * the entry page is parsed for the caller, the other pages are parsed and kept in PageRegistry
 * for the frame cards that name them.
 */
public class ParsingContext extends CardParser {
    public ParsingContext(FLayoutRegistry registry) {
        super(registry);
    }

    @Override
    public Task<LayoutReadyListener> parseCards(JSONArray pages, String entry) {
        // Stays null unless a page's id equals entry and that page carries a layoutData array.
        JSONArray entryLayout = null;
        for (int i = 0; pages != null && i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            if (page == null) {
                // Array slots that are not JSON objects are skipped silently.
                continue;
            }
            String id = page.optString("id");
            JSONArray layoutData = page.optJSONArray("layoutData");
            // A matching page with no layoutData array leaves entryLayout null, so it ends in the
            // not-found error just like a missing page. With duplicate entry ids, the last one
            // wins.
            if (TextUtils.equals(id, entry)) {
                entryLayout = layoutData;
            } else if (!TextUtils.isEmpty(id)) {
                // Pages with an empty or absent id are dropped. Duplicate ids are registered once
                // per occurrence, in array order.
                PageRegistry.registerPage(id, parse(layoutData));
            }
        }
        if (entryLayout == null) {
            return Tasks.fromException(new FLPageException(8, "entry page not found: " + entry));
        }
        try {
            return Tasks.fromResult(new PageResultWrapper(parseSync(entryLayout)));
        } catch (Exception e) {
            // Any failure while parsing the entry page becomes error code 7, with the original
            // exception kept as the cause.
            return Tasks.fromException(new FLPageException(7, e.getMessage(), e));
        }
    }
}
