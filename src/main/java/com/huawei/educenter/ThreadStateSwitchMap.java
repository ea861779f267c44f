package com.huawei.educenter;

import kotlin.Metadata;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * 工作线程状态到 switch 分支序号的映射
 */
@Metadata
public final class ThreadStateSwitchMap {
    /**
     * The array is sized by WorkerState.values() and indexed by ordinal, so the case numbers survive
     * reordering of the enum. Constants not listed map to 0.
     */
    public static final int[] $SwitchMap$com$huawei$educenter$jy$c = new int[CoroutineScheduler.WorkerState.values().length];

    static {
        $SwitchMap$com$huawei$educenter$jy$c[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
        $SwitchMap$com$huawei$educenter$jy$c[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
        $SwitchMap$com$huawei$educenter$jy$c[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        $SwitchMap$com$huawei$educenter$jy$c[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
        $SwitchMap$com$huawei$educenter$jy$c[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
    }
}
