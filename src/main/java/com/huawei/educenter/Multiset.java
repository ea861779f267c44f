/*
 * Collection that also returns its elements as a Set through elementSet.
 */
package com.huawei.educenter;

import java.util.Collection;
import java.util.Set;

public interface Multiset<E> extends Collection<E> {
    Set<E> elementSet();
}
