/*
 * Turns a file on disk into a single-line Base64 string.
 */
package org.cocos2dx.javascript.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Base64Utils {

    /**
     * The file's bytes as Base64 without line breaks. A read failure is thrown to the caller.
     */
    public static String file2Base64(String path) throws IOException {
        // The whole file is read into memory at once before encoding.
        return Base64.encodeToString(Files.readAllBytes(Paths.get(path)), Base64.NO_WRAP);
    }
}
