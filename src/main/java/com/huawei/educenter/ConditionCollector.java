/*
 * Collects greenDAO WHERE conditions in the order they are added.
 */
package com.huawei.educenter;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The WHERE conditions of a query on the table of one DAO, joined with AND.
 */
public class ConditionCollector<T> {
    private final List<WhereCondition> conditions = new ArrayList<>();

    public void add(WhereCondition condition) {
        conditions.add(condition);
    }

    /**
     * Appends the conditions to sql and their bound values to values.
     */
    public void appendTo(StringBuilder sql, String tableAlias, List<Object> values) {
        // " AND " goes only between conditions, so no conditions give no text and one condition
        // gives only its own. Bound values are appended in the same order as their placeholders.
        for (int i = 0; i < conditions.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            conditions.get(i).appendTo(sql, tableAlias);
            conditions.get(i).appendValuesTo(values);
        }
    }
}
