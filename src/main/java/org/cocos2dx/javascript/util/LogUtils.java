/*
 * Error logging, where the one-argument form uses the fixed tag cocos2dx.
 */
package org.cocos2dx.javascript.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "cocos2dx";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
