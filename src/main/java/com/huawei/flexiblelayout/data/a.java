package com.huawei.flexiblelayout.data;

import com.huawei.flexiblelayout.parser.FLDataParser;

/** Context of one parse: the parser at work, which data that supplies its own data may reuse. */
public class a {
    private final FLDataParser parser;

    public a(FLDataParser parser) {
        this.parser = parser;
    }

    public FLDataParser o() {
        return parser;
    }
}
