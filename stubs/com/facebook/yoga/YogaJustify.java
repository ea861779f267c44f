// Stand-in for the Yoga layout library's YogaJustify (com.facebook.yoga), which no registry serves.
package com.facebook.yoga;

public enum YogaJustify {
    FLEX_START, CENTER, FLEX_END, SPACE_BETWEEN, SPACE_AROUND, SPACE_EVENLY
}
