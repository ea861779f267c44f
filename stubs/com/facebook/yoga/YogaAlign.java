// Stand-in for the Yoga layout library's YogaAlign (com.facebook.yoga), which no registry serves.
package com.facebook.yoga;

public enum YogaAlign {
    AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND
}
