/*
 * An empty serializable type that has no state of its own.
 */
package com.huawei.educenter;

import java.io.Serializable;

/**
 * The type of Instance's node field. Nothing reads or fills that field, so it has no members;
 * it is Serializable because Instance is.
 */
public class ScheduleNode implements Serializable {
    /**
     * The fixed id keeps serialized streams readable while the class stays unchanged.
     */
    private static final long serialVersionUID = 1L;
}
