/*
 * Small working replacement for the picture selector library: the type of the image engine the
 * caller hands in. The replacement draws nothing itself, so it calls no member of it.
 */
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
