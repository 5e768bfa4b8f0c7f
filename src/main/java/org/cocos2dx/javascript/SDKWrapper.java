/*
 * Gives AppActivity one object to forward its lifecycle, results, new intents and back presses to.
 * No method does anything, so these calls have no effect in any order or number.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Lazily created singleton that AppActivity hands its lifecycle to. This build registers no SDK
 * behind it, so, like HuaweiUtils, every method has an empty body.
 */
public class SDKWrapper {
    private static SDKWrapper instance;

    public static SDKWrapper getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    /**
     * Does nothing with activity and keeps no reference to it.
     */
    public void init(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
