package com.huawei.educenter;

import org.greenrobot.greendao.AbstractDao;

/**
 * Plain holder; its package-private fields are filled by classes in this package.
 */
public class DaoRelation<SRC, DST> {
    String propertyName;
    DaoProperty sourceProperty;
    AbstractDao<DST, ?> targetDao;
    DaoProperty targetProperty;
    String relationName;
    ConditionCollector<DST> resultList;
}
