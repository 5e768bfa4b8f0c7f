/*
 * Small working replacement for the picture selector library: the kinds of media to choose.
 */
package com.luck.picture.lib.config;

public final class a_2 {
    private static final int IMAGE = 1;

    /** Images. */
    public static int b() {
        return IMAGE;
    }
}
