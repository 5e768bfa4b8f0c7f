/*
 * Accepts every call of one channel and does nothing. Callers can invoke login, pay, reporting and
 * lifecycle hooks without checking which channel is present.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;

/**
 * Baidu channel, not in this xiaomi_csd build. Lazily created singleton; every method has an empty
 * body.
 */
public class BaiduUtils {
    private static BaiduUtils instance;

    public static BaiduUtils getInstance() {
        // The first call creates the object, and later calls return it.
        if (instance == null) {
            instance = new BaiduUtils();
        }
        return instance;
    }

    public void init2(Activity activity) {

    }

    public void login() {

    }

    public void logout() {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void exit(Activity activity) {

    }

    /**
     * orderInfo is ignored, and no payment result is ever reported back.
     */
    public void pay(Activity activity, String orderInfo) {

    }

    public void reportUserData(String jsonData) {

    }

    public void queryGameUpdateInfo(Activity activity) {

    }
}
