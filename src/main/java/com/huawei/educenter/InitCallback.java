/*
 * One callback per outcome of start-up; only onCountryNotSupported carries data, the country names
 * as one string.
 */
package com.huawei.educenter;

/**
 * Outcome of the start-up request: exactly one of these is called.
 */
public interface InitCallback {
    void onSuccess();

    void onFailure();

    void onCountryChanged();

    void onCountryNotSupported(String countryNames);
}
