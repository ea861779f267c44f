package com.huawei.educenter;

/**
 * 工作线程状态到 switch 分支序号的映射
 */
@um1
public final class ThreadStateSwitchMap {
    /**
     * The array is sized by jy.c.values() and indexed by ordinal, so the case numbers survive
     * reordering of the enum. Constants not listed map to 0.
     */
    public static final int[] $SwitchMap$com$huawei$educenter$jy$c = new int[jy.c.values().length];

    static {
        $SwitchMap$com$huawei$educenter$jy$c[jy.c.PARKING.ordinal()] = 1;
        $SwitchMap$com$huawei$educenter$jy$c[jy.c.BLOCKING.ordinal()] = 2;
        $SwitchMap$com$huawei$educenter$jy$c[jy.c.CPU_ACQUIRED.ordinal()] = 3;
        $SwitchMap$com$huawei$educenter$jy$c[jy.c.DORMANT.ordinal()] = 4;
        $SwitchMap$com$huawei$educenter$jy$c[jy.c.TERMINATED.ordinal()] = 5;
    }
}
