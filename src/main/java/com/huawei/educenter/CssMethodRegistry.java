/*
 * Constructing it hands a PresetCSSMethod built on the given registry to CssFunctionTable;
 * register forwards any key and object there.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.css.function.PresetCSSMethod;

public class CssMethodRegistry implements ListenerMarker {

    public CssMethodRegistry(FLayoutRegistry fLayoutRegistry) {
        register("", new PresetCSSMethod(fLayoutRegistry));
    }

    public void register(String key, Object object) {
        CssFunctionTable.register(key, object);
    }
}
