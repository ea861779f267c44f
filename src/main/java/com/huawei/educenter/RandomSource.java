package com.huawei.educenter;

import java.util.Random;

/**
 * CounterSource implementation that uses {@link Random}.
 */

public abstract class RandomSource extends CounterSource {
    public abstract Random getRandom();

    @Override
    public int getCount() {
        // Can return any int, including negatives. The generator comes from the subclass.
        return getRandom().nextInt();
    }
}
