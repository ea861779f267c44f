/*
 * Abstract parser that turns a JSON array of cards into a task completing with a
 * LayoutReadyListener, with a builder bound to an FLayoutRegistry. Builder.build creates a
 * ParsingContext over the builder's registry and returns what the inherited finish makes of it.
 * The two-argument builder also hands an existing FLDataParser to the base builder.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.FLDataParser;

import com.huawei.hmf.tasks.Task;
import org.json.JSONArray;

public abstract class CardParser extends BaseParser {

    public static class Builder extends FLDataParser.Builder<CardParser> {
        protected Builder(FLayoutRegistry fLayoutRegistry) {
            super(fLayoutRegistry);
        }

        protected Builder(FLayoutRegistry fLayoutRegistry, FLDataParser fLDataParser) {
            super(fLayoutRegistry, fLDataParser);
        }

        @Override
        public CardParser build() {
            return finish(new ParsingContext(registry));
        }
    }

    public abstract Task<LayoutReadyListener> parseCards(JSONArray jSONArray, String str);

    protected CardParser(FLayoutRegistry fLayoutRegistry) {
        super(fLayoutRegistry);
    }

    public static Builder newBuilder(FLayoutRegistry fLayoutRegistry) {
        return new Builder(fLayoutRegistry);
    }

    public static Builder newBuilderWithParser(FLayoutRegistry fLayoutRegistry, FLDataParser fLDataParser) {
        return new Builder(fLayoutRegistry, fLDataParser);
    }
}
