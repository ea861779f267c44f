/*
 * create prepares the shared static LoaderHelper with null, then throws NullPointerException
 * through throw null rather than returning a task.
 */
package com.huawei.educenter;

public class StubLoader extends BaseLoader {

    private static LoaderHelper helper = new LoaderHelper();

    @Override
    public LoadTask create() {
        helper.prepare(null);
        throw null;
    }
}
