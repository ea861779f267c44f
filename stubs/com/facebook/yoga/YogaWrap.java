// Stand-in for the Yoga layout library's YogaWrap (com.facebook.yoga), which no registry serves.
package com.facebook.yoga;

public enum YogaWrap {
    NO_WRAP, WRAP, WRAP_REVERSE
}
