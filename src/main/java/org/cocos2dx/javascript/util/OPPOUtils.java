/*
 * Accepts every call of one channel and does nothing, so init, login, pay and reporting need no
 * checks by the caller.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;

/**
 * OPPO channel, not in this xiaomi_csd build. Lazily created singleton; every method has an empty
 * body.
 */
public class OPPOUtils {
    private static OPPOUtils instance;

    public static OPPOUtils getInstance() {
        // The first call creates the object, and later calls return it.
        if (instance == null) {
            instance = new OPPOUtils();
        }
        return instance;
    }

    public void init(Activity activity) {

    }

    public void login(Activity activity) {

    }

    public void exit(Activity activity) {

    }

    public void pay(Activity activity, String orderInfo) {

    }

    /**
     * info is ignored.
     */
    public void ReportUserGameInfo(String info) {

    }
}
