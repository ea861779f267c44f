/*
 * Stores the registry passed at construction in a final field and exposes no methods.
 */
package com.huawei.flexiblelayout.css.function;

import com.huawei.educenter.FLayoutRegistry;

/**
 * The CSS methods that the layout engine has from the start, for one registry.
 */
public class PresetCSSMethod {
    private final FLayoutRegistry registry;

    public PresetCSSMethod(FLayoutRegistry registry) {
        this.registry = registry;
    }
}
