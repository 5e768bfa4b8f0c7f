/*
 * Lazily created singleton with two init overloads, one taking a Context and one an AppActivity,
 * plus login, role reporting, purchase and exit methods. Every body is empty, so each call has no
 * effect.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;

import org.cocos2dx.javascript.AppActivity;

public class VIVOUtils {
    private static VIVOUtils instance;
    /**
     * Builds the instance on first use and returns that same object from then on.
     */
    public static VIVOUtils getInstance() {
        if (instance == null) {
            instance = new VIVOUtils();
        }
        return instance;
    }
    public void init(Context appActivity) {

    }

    public void init(final AppActivity appActivity) {

    }

    public void login() {

    }

    public void reportRoleInfo(String role) {

    }

    public void buy(String packInfo) {

    }

    public void exit(final Context appActivity) {

    }
}
