/*
 * Keeps named groups of QuickCardValue entries next to a map of which groups are switched on; the
 * group named "normal" holds the fallback values. putValue fills a group, and for any other group
 * it makes sure normal has the key (EMPTY if new) and marks the group off. switchGroup and
 * collectActiveValues then resolve values: an active group supplies its own values, and an
 * inactive one supplies normal's value or EMPTY for each of its keys.
 */
package com.huawei.educenter;

import com.huawei.quickcard.framework.value.QuickCardValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理不同组的数据，每个组中数据的key必须唯一
 *
 */
public class ValueGroupStore {

    private final Map<String, Map<String, QuickCardValue>> groups =
            new HashMap<>();

    /**
     * Only groups listed here take part in collectActiveValues, and normal appears here only after
     * switchGroup is called for it.
     */
    private final Map<String, Boolean> groupStates = new HashMap<>();

    /**
     * 返回当前活动的变量
     * 若激活了normal组外的其他组，则在这个组中查找
     * 在这个组中没找到的，从normal组中补充一份
     * 最多返回normal组中key的集合
     *
     * @return 当前活动的变量的k/v集合
     */
    public Map<String, QuickCardValue> collectActiveValues() {
        Map<String, QuickCardValue> values =
                new HashMap<>();
        // Example: normal is {color: red} and dark is {color: black}; with dark off the result is
        // {color: red}, and with dark on it is {color: black}. When two active groups share a key,
        // HashMap order decides which one wins.
        for (Map.Entry<String, Boolean> state : groupStates.entrySet()) {
            if (state.getValue() == null) {
                continue;
            }
            Map<String, QuickCardValue> group = groups.get(
                    state.getKey());
            if (group == null || group.isEmpty()) {
                continue;
            }
            // 活动组变量
            if (state.getValue()) {
                values.putAll(group);
                continue;
            }
            // 非活动组变量，从默认组中补充
            Map<String, QuickCardValue> normalValues =
                    groups.get("normal");
            for (String key : group.keySet()) {
                // Inactive groups fill only keys still absent, so they never override a value an
                // active group has put, in either order.
                if (values.get(key) == null) {
                    QuickCardValue value;
                    if (normalValues != null) {
                        value = normalValues.get(key);
                    } else {
                        value = null;
                    }
                    if (value == null) {
                        value = QuickCardValue.EMPTY;
                    }
                    values.put(key, value);
                }
            }
        }
        return values;
    }

    /**
     * switch group
     *
     * @param groupName switch group's name
     * @param active    switch on/off
     * @return group's QuickCardValue map
     */
    public Map<String, QuickCardValue> switchGroup(String groupName,
            boolean active) {
        groupStates.put(groupName, active);
        Map<String, QuickCardValue> group = groups.get(groupName);
        // Returns the stored map itself, not a copy, or null if nothing was ever put in this
        // group.
        if (active) {
            return group;
        } else if (group != null) {
            Map<String, QuickCardValue> result =
                    new HashMap<>();
            Map<String, QuickCardValue> normalGroup =
                    groups.get("normal");
            for (String key : group.keySet()) {
                // normalGroup cannot be null here, because a group exists only through putValue,
                // which creates normal for any other group.
                QuickCardValue value = normalGroup.get(key);
                if (value == null) {
                    value = QuickCardValue.EMPTY;
                }
                result.put(key, value);
            }
            return result;
        }
        return null;
    }

    /**
     * put a kv into store.
     *
     * @param groupName group name
     * @param key       value key
     * @param value     value
     */
    public void putValue(String groupName, String key,
            QuickCardValue value) {
        Map<String, QuickCardValue> map = groups.get(groupName);
        if (map == null) {
            map = new HashMap<>();
            groups.put(groupName, map);
        }
        map.put(key, value);
        // 如果放入了非默认组的值，则创建一份默认值
        if (!"normal".equals(groupName)) {
            // Each put into a non-normal group switches that group off again, even after
            // switchGroup activated it.
            groupStates.put(groupName, false);
            Map<String, QuickCardValue> normalMap =
                    groups.get("normal");
            if (normalMap == null) {
                normalMap = new HashMap<>();
                groups.put("normal", normalMap);
            }
            if (!normalMap.containsKey(key)) {
                normalMap.put(key, QuickCardValue.EMPTY);
            }
        }
    }

    /**
     * 返回组的激活情况
     * K为组的名称
     * V不为空时，表示组的激活情况，true已激活
     *
     * @return 组的激活情况
     */
    public Map<String, Boolean> getGroupStates() {
        // Returns the live map, so changes made by callers alter which groups are active.
        return groupStates;
    }
}
