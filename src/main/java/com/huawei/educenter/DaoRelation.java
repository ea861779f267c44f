/*
 * Plain holder for a relation: its name, source and target properties, the target DAO and a result
 * collector.
 */
package com.huawei.educenter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class DaoRelation<SRC, DST> {
    String propertyName;
    Property sourceProperty;
    AbstractDao<DST, ?> targetDao;
    Property targetProperty;
    String relationName;
    ConditionCollector<DST> resultList;
}
