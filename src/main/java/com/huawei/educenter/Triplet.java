package com.huawei.educenter;

/**
 * Holds an int and two float values.
 *
 */
public class Triplet {
    /**
     * Public final fields, so values are read directly and never change after construction.
     */
    public final int first;
    public final float second;
    public final float third;

    /**
     * @param first  the first element in the triplet.
     * @param second the second element in the triplet.
     * @param third  the third element in the triplet.
     */
    public Triplet(int first, float second, float third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
