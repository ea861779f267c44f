/*
 * Binds a CSS rule set to a view tree and renders it. bind stores the set as a tag on the view,
 * and setStyleContext picks the resource group used for registry lookups. apply first renders the
 * root with its tag's registry rules merged with the bound set. It then walks every descendant and
 * renders each one's registry rules, unless a RuleInterceptor view declines.
 */
package com.huawei.educenter;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.css.adapter.RenderAdapterRegister;

import java.util.List;

public class CssRuleApplier {

    private View view;

    /**
     * Null until setStyleContext is called, and lookups in apply and computeRules use whatever is
     * set then.
     */
    private ResourceGroup resourceGroup;

    private CssRuleSet ruleSet;

    CssRuleApplier(View view, CssRuleSet cssRuleSet) {
        this.view = view;
        this.ruleSet = cssRuleSet;
    }

    private List<RenderedItem> renderView(View view, CssRuleSet cssRuleSet) {
        if (view == null || cssRuleSet == null) {
            return null;
        }
        Class<?> cls = view.getClass();
        // Every ViewGroup subclass shares the adapter registered for ViewGroup itself.
        if (view instanceof ViewGroup) {
            cls = ViewGroup.class;
        }
        return RenderAdapterRegister.get(cls).create(view).render(view, cssRuleSet);
    }

    /**
     * z is true only for the root, whose render computeRules has already done.
     */
    private void applyRulesRecursively(View view, boolean z) {
        boolean z2;
        CssRuleSet rules;
        String tag = ViewCssTagReader.read(view);
        // A view with no tag or no registry rules is not rendered, yet its children are still
        // visited.
        if (!(tag == null || (rules = CssRuleRegistry.lookup(tag).getRuleSet(this.resourceGroup)) == null)) {
            if (view instanceof RuleInterceptor) {
                ViewRuleCallback viewRuleCallback = new ViewRuleCallback(view, rules);
                RuleInterceptor ruleInterceptor = (RuleInterceptor) view;
                // The return value decides whether the default render still runs.
                z2 = ruleInterceptor.applyRule(viewRuleCallback);
            } else {
                z2 = true;
            }
            if (z2 && !z) {
                renderView(view, rules);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                applyRulesRecursively(viewGroup.getChildAt(i), false);
            }
        }
    }

    public static void resetCssRules(View view) {
        CssStyleCleaner.clear(view);
    }

    public static CssRuleApplier bind(View view, CssRuleSet cssRuleSet) {
        ViewTagUtil.setTag(view, "_cssrule_tag_", cssRuleSet);
        return new CssRuleApplier(view, cssRuleSet);
    }

    public CssRuleApplier setStyleContext(ResourceGroup resourceGroup) {
        this.resourceGroup = resourceGroup;
        return this;
    }

    public CssRuleApplier apply() {
        if (this.view != null) {
            computeRules();
            // Passes true because computeRules above already rendered the root with the merged
            // rules.
            applyRulesRecursively(this.view, true);
        }
        return this;
    }

    public List<RenderedItem> computeRules() {
        CssRuleSet.Builder builder = new CssRuleSet.Builder();
        String tag = ViewCssTagReader.read(this.view);
        // Registry rules for the view's tag go into the builder before the bound set.
        if (tag != null) {
            builder.add(CssRuleRegistry.lookup(tag).getRuleSet(this.resourceGroup));
        }
        builder.add(this.ruleSet);
        CssRuleSet rules = builder.build();
        ResourceGroup resourceGroup = this.resourceGroup;
        if (resourceGroup != null) {
            rules.setResourceGroup(resourceGroup);
        }
        return renderView(this.view, rules);
    }
}
