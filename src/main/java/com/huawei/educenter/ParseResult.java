package com.huawei.educenter;

import com.huawei.flexiblelayout.data.d;
import com.huawei.flexiblelayout.data.e;

import java.util.ArrayList;
import java.util.List;

/** The data groups parsed from a page's layoutData, ready to be put into a data source. */
public class ParseResult {
    private final List<d> groups = new ArrayList<>();

    public void addGroup(d group) {
        groups.add(group);
    }

    public List<d> getGroups() {
        return groups;
    }

    public void apply(e dataSource) {
        apply(dataSource, false);
    }

    /** Adds the groups to the data source, after emptying it when clear is set. */
    public void apply(e dataSource, boolean clear) {
        if (clear) {
            dataSource.clear();
        }
        for (d group : groups) {
            dataSource.addGroup(group);
        }
    }
}
