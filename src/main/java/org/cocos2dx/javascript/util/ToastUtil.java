/*
 * Shows short toast messages through the context held by the engine activity, so callers pass no
 * context of their own.
 */
package org.cocos2dx.javascript.util;

import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ToastUtil {

    /**
     * A short toast on the engine activity. Call it on the UI thread.
     */
    public static void show(String msg) {
        Toast.makeText(Cocos2dxActivity.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
