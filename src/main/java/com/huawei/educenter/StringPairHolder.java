/*
 * Holds two mutable strings with plain getters and setters; each is null until its setter is
 * called.
 */
package com.huawei.educenter;

public class StringPairHolder {

    private String first;
    private String second;

    public String getFirst() {
        return this.first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return this.second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
