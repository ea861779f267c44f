/*
 * The single shared AppLogBase instance, created with the tag "TaskFragment". The private
 * constructor allows no other instances.
 */
package com.huawei.educenter;

public class TaskFragmentSingleton extends AppLogBase {
    public static final TaskFragmentSingleton instance = new TaskFragmentSingleton();

    private TaskFragmentSingleton() {
        super("TaskFragment", 1);
    }
}
