/*
 * Base for greenDAO query types that pass the DAO, a string and a string array up to AbstractQuery
 * and keep two fixed ints for subclasses.
 */
package com.huawei.educenter;

abstract class AbstractDaoQuery<T> extends AbstractQuery<T> {
    protected final int columnIndex;
    protected final int rowCount;

    protected AbstractDaoQuery(
            org.greenrobot.greendao.AbstractDao<T, ?> dao, String parameters, String[] parameterArray, int columnIndex,
            int rowCount) {
        super(dao, parameters, parameterArray);
        this.columnIndex = columnIndex;
        this.rowCount = rowCount;
    }
}
