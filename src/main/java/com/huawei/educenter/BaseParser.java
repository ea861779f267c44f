/*
 * Abstract parser base that only passes the registry to the engine parser's constructor.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.parser.FLDataParser;

/** Base of the page parsers: a data parser of the engine. */
public abstract class BaseParser extends FLDataParser {
    protected BaseParser(FLayoutRegistry registry) {
        super(registry);
    }
}
