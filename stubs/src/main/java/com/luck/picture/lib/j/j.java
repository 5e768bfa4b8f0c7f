/*
 * Small working replacement for the picture selector library: the listener of one selection.
 */
package com.luck.picture.lib.j;

import java.util.List;

public interface j<T> {
    /** The chosen media. */
    void a(List<T> result);

    /** The user backed out. */
    void a();
}
