/*
 * Callback through which a page loader receives its page instance.
 */
package com.huawei.educenter;

/** A page loader that wants the page instance it loads for. */
public interface PageInstanceAware {
    void set(PageInstance instance);
}
