/*
 * Lazily created singleton that groups action reporting, SDK initialisation, Activity resume and
 * pause hooks, and a payment entry point. Every method body is empty, so each call returns without
 * using its arguments.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class OfficialUtils {
    private static OfficialUtils instance;
    /**
     * Creates the object on the first call and returns that same instance afterwards.
     */
    public static OfficialUtils getInstance() {
        if (instance == null) {
            instance = new OfficialUtils();
        }
        return instance;
    }
    public void reportBDAction(String actionType) {

    }

    public void initBDAction() {
    }

    public void initBDOCPC(Application application) {
    }
    public void initKS(Context context) {
    }
    public void onKSOnResume(Activity context) {
    }
    public void onKSOnPause(Activity context) {
    }
    public void reportKSAction(String actionType){
    }
    public void initWX(Context context){
    }
    public void wxPay(String product) {
    }
}
