/*
 * Wraps one parsed page of a list. parse turns a server response into a finished Task that holds
 * the page's groups and its hasMore flag, and apply later adds those groups to a data source.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.flexiblelayout.parser.ParseException;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.json.JSONObject;

/** One page of a list: the parsed data groups and whether more pages follow. */
public class CardResult {
    private final ParseResult parseResult;
    private final boolean hasMore;

    public CardResult(ParseResult parseResult, boolean hasMore) {
        this.parseResult = parseResult;
        this.hasMore = hasMore;
    }

    /** Parses a page response: its layoutData, and hasMore (1 when more pages follow). */
    public static Task<CardResult> parse(FLDataParser parser, JSONObject response) {
        try {
            // A missing layoutData array reaches the parser as null.
            ParseResult result = parser.parseSync(response.optJSONArray("layoutData"));
            // Only hasMore == 1 counts as more pages; a missing key reads as 0 and so gives false.
            return Tasks.fromResult(new CardResult(result, response.optInt("hasMore") == 1));
        } catch (ParseException e) {
            // A parse failure becomes a failed task instead of an exception thrown to the caller.
            return Tasks.fromException(e);
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    public ParseResult getParseResult() {
        return parseResult;
    }

    /** Appends the page's groups to the data source. */
    public void apply(FLDataSource dataSource) {
        parseResult.apply(dataSource);
    }
}
