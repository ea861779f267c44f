// Stand-in for the Yoga layout library's YogaFlexDirection (com.facebook.yoga), which no registry serves.
package com.facebook.yoga;

public enum YogaFlexDirection {
    COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE
}
