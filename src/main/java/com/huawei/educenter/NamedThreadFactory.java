/*
 * Creates threads named from a fixed prefix and a running count.
 */
package com.huawei.educenter;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按名称前缀和序号命名线程的线程工厂。
 *
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger();

    private String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The atomic counter starts at 1, so prefix io yields io#1, io#2, even under concurrent
        // calls.
        return new Thread(runnable, namePrefix + "#" + threadCount.incrementAndGet());
    }
}
