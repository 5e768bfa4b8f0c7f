/*
 * Lazily created singleton whose methods name a login, client update, float window, in-app
 * purchase, game reporting and activity-result flow. Every method body here is empty, so each call
 * returns at once with no effect, and the Activity, JSON order data, purchase code and Intent
 * passed in are ignored.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;

public class HuaweiUtils {
    private static HuaweiUtils instance;
    /**
     * Builds the instance on the first call and hands back that same object on every later call.
     */
    public static HuaweiUtils getInstance() {
        if (instance == null) {
            instance = new HuaweiUtils();
        }
        return instance;
    }
    public void init(final Application application) {

    }

    public void login(Activity activity) {

    }

    public void logout() {

    }

    public void getPlayerExtraInfo() {

    }

    public void initClient(Activity activity) {

    }

    public void updateClient() {

    }

    public void showFloatWindow(Activity activity) {

    }

    public void hideFloatWindow(Activity activity) {

    }

    public void checkSupportIAP(Activity activity) {

    }

    public void pay(final Activity activity, JSONObject jsonObject) {

    }

    public void pay2(Activity activity, JSONObject jsonObject) {

    }

    public void consumeOwnedPurchase(final Activity activity, String code) {

    }

    public void obtainOwnedPurchases(Activity activity) {
    }

    public void toggleTimer(boolean isOpen) {

    }

    public void reportGameBegin() {

    }

    public void reportGameEnd() {

    }

    public void onActivityResult(Activity appActivity, int requestCode, Intent intent) {

    }
}
