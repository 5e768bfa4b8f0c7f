/*
 * Mirrors one channel's activity lifecycle, login, role upload and purchase, all with empty
 * bodies. Only onBackPressed returns a value.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Suning channel, not in this xiaomi_csd build. Lazily created singleton; every method has an empty
 * body, and onBackPressed leaves the back key to the game.
 */
public class SuningUtils {
    private static SuningUtils instance;

    public static SuningUtils getInstance() {
        // Created on the first call, then reused.
        if (instance == null) {
            instance = new SuningUtils();
        }
        return instance;
    }

    public void init(Activity activity) {

    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onRestart() {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Spelled onConfigurationChange, not onConfigurationChanged, so callers must use this name.
     */
    public void onConfigurationChange(Configuration newConfig) {

    }

    /**
     * @return true when the SDK handles the back key itself.
     */
    public boolean onBackPressed() {
        // Never claims the key, so a caller that tests this result always goes on to its own back
        // handling.
        return false;
    }

    public void login() {

    }

    public void uploadRoleInfo(Activity activity, String userName, String roleName) {

    }

    /**
     * Both arguments are ignored, and nothing is bought.
     */
    public void buy(String productId, String price) {

    }
}
