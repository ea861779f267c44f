/*
 * Stores CSS rule sets by key and lets several groups be combined into one. Builder gathers groups
 * into a CompositeGroup. The composite takes its name from the first child that has one. On lookup
 * it merges the matching rule sets of every child and caches the merged result. Each lookup stamps
 * the returned rule set with the group that returned it.
 */
package com.huawei.educenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourceGroup {

  protected final Map<String, CssRuleSet> entries = new ArrayMap();

    protected String name;

  void setName(String name) {
    this.name = name;
  }

  public void put(String str, CssRuleSet cssRuleSet) {
    // Null rule sets are dropped, so the map never holds a null value.
    if (cssRuleSet != null) {
      entries.put(str, cssRuleSet);
    }
  }

  public String getName() {
    return name;
  }

    public CssRuleSet get(String str) {
    CssRuleSet cssRuleSet = entries.get(str);
    if (cssRuleSet != null) {
      cssRuleSet.setGroup(this);
    }
    return cssRuleSet;
  }

  public static class Builder {
    private final CompositeGroup composite = new CompositeGroup();

    public Builder add(ResourceGroup styles) {
      composite.addChild(styles);
      return this;
    }

    public ResourceGroup build() {
      return composite;
    }
  }

  public static class CompositeGroup extends ResourceGroup {

    private final List<ResourceGroup> children = new ArrayList();

        CompositeGroup() {
    }

    @Override
    public CssRuleSet get(String str) {
      // A cached merge is returned as is, so children added after that merge do not change the
      // result for that key.
      if (this.entries.containsKey(str)) {
        return this.entries.get(str);
      }
      // merge the matching rule sets of all children and cache the result
      CssRuleSet.Builder builder = new CssRuleSet.Builder();
      int size = children.size();
      for (int i = 0; i < size; i++) {
        CssRuleSet cssRuleSet = children.get(i).get(str);
        if (cssRuleSet != null) {
          builder.add(cssRuleSet);
        }
      }
      CssRuleSet build = builder.build();
      // An empty merge is not cached, so a key with no match is merged again on every lookup.
      if (build.isEmpty()) {
        return null;
      }
      build.setGroup(this);
      entries.put(str, build);
      return build;
    }

    public void addChild(ResourceGroup styles) {
      if (styles == null) {
        return;
      }
      // Only the first child with a non-empty name supplies the composite's name.
      if (TextUtils.isEmpty(name)) {
        name = styles.getName();
      }
      children.add(styles);
    }
  }
}
