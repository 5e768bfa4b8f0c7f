/*
 * Entry screen that starts the channel SDK, then checks the static flashEnd flag every 100 ms.
 * Once the flag is set, it starts AppActivity and closes itself. The flag is the only state shared
 * with the SDK callback.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.javascript.util.XiaomiUtils;

/**
 * Launcher. Initialises the Xiaomi SDK, waits until its splash has ended, then hands over to
 * AppActivity.
 */
public class WelcomeActivity extends Activity {

    /**
     * Set by the SDK's splash-end callback in XiaomiUtils.
     */
    public static boolean flashEnd = false;

    /**
     * Bound to the main looper so every check, and so startActivity, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XiaomiUtils.getInstance().init(this);
        waitForFlashEnd();
    }

    private void waitForFlashEnd() {
        if (flashEnd) {
            startActivity(new Intent(this, AppActivity.class));
            // Finishing removes this screen from the back stack, so back from the game does not
            // return here.
            finish();
        } else {
            // If the splash ended before onCreate, the first check already hands over. Otherwise
            // the check repeats until the flag turns true.
            handler.postDelayed(this::waitForFlashEnd, 100);
        }
    }
}
