/*
 * A BaseTask2 that only passes its TaskContext to the parent.
 */
package com.huawei.educenter;

class DelegatingTask extends BaseTask2
{
    public DelegatingTask(TaskContext context) {
        super(context);
    }
}
