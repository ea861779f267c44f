/*
 * Keeps a result fixed at construction and hands it to the sink on each run; a null sink is
 * skipped.
 */
package com.huawei.educenter;

public class ResultHolder<TResult> implements TaskAction {

    private TResult result;

    ResultHolder(TResult result) {
        this.result = result;
    }

    @Override
    public final void run(ResultSink tcs) {
        if (tcs != null) {
            tcs.setResult(result);
        }
    }
}
