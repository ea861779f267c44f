/*
 * Collects FLDataGroups in the order they were added and appends them to a data source on apply;
 * the same group objects are added on every apply.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLDataSource;

import java.util.ArrayList;
import java.util.List;

/** The data groups parsed from a page's layoutData, ready to be put into a data source. */
public class ParseResult {
    private final List<FLDataGroup> groups = new ArrayList<>();

    public void addGroup(FLDataGroup group) {
        groups.add(group);
    }

    public List<FLDataGroup> getGroups() {
        // Returns the live list, so changes made through it affect later apply calls.
        return groups;
    }

    public void apply(FLDataSource dataSource) {
        // Appends without clearing, so applying twice to one data source adds the groups twice.
        apply(dataSource, false);
    }

    /** Adds the groups to the data source, after emptying it when clear is set. */
    public void apply(FLDataSource dataSource, boolean clear) {
        if (clear) {
            dataSource.clear();
        }
        for (FLDataGroup group : groups) {
            dataSource.addGroup(group);
        }
    }
}
