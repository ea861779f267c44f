/*
 * A single-method source of the ResultListener2 list for a page's cards.
 */
package com.huawei.educenter;

import java.util.List;

/**
 * Gives the result listeners of a page's cards.
 */
public interface CardDataProvider {
    List<ResultListener2> getResultListeners();
}
