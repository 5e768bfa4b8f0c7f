/*
 * Small working replacement for the picture selector library: one chosen file. This replacement
 * neither compresses nor cuts, so only the path is set.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** The file's path. */
    public String a() {
        return path;
    }

    /** The compressed copy's path. */
    public String b() {
        return null;
    }

    /** The cut copy's path. */
    public String c() {
        return null;
    }

    /** Whether it was cut. */
    public boolean h() {
        return false;
    }

    /** Whether it was compressed. */
    public boolean l() {
        return false;
    }
}
