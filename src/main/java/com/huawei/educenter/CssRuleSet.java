/*
 * Holds one rule's declarations, with a null map becoming an empty read-only one. The Builder
 * merges rule sets in add order and builds a new rule set over a copy of the merged map.
 */
package com.huawei.educenter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The declarations of one style rule (CSS property name to value), with the style group that it
 * was taken from.
 */
public class CssRuleSet {
    private final Map<String, Object> declarations;

    private ResourceGroup group;

    public CssRuleSet(Map<String, Object> declarations) {
        this.declarations = declarations == null ? Collections.emptyMap() : declarations;
    }

    public boolean isEmpty() {
        return declarations.isEmpty();
    }

    /**
     * The style group the rule set belongs to, against which its references are looked up.
     */
    public void setGroup(ResourceGroup group) {
        this.group = group;
    }

    /**
     * Merges rule sets: a property declared again replaces the earlier value.
     */
    public static class Builder {
        private final Map<String, Object> declarations = new LinkedHashMap<>();

        public Builder add(CssRuleSet ruleSet) {
            if (ruleSet != null) {
                // putAll lets a later rule set overwrite an earlier value for the same property,
                // while the property keeps its first position in the order.
                declarations.putAll(ruleSet.declarations);
            }
            return this;
        }

        public CssRuleSet build() {
            // Copying lets the builder keep adding without changing rule sets it has already
            // built.
            return new CssRuleSet(new LinkedHashMap<>(declarations));
        }
    }
}
