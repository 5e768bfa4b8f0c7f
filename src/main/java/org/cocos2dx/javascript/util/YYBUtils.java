/*
 * Offers a lazily created shared instance whose init, purchase, logout, timer, QQ and WeChat
 * login, activity lifecycle and ad-action methods all have empty bodies. Every call returns at
 * once with no effect, no stored state and no callback.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/* *
 * 此类用于与 QQ 和 微信的登录授权管理
 * */
public class YYBUtils {
    private static YYBUtils instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static YYBUtils getInstance(){
        if (instance == null) {
            instance = new YYBUtils();
        }
        return instance;
    }

    public void init(Context context){

    }

    public void buy(Context context, String order, String money, String desc){

    }

    public void logout(Context context){

    }

    public void toggleTimer(Context context, boolean start){

    }

    /**
     * All four arguments are accepted and ignored; nothing is stored or sent.
     */
    public void getYSDKPersonInfo(int loginType, String userId,
                                  String token_a, String token_p) {
    }

    public void loginWX() {

    }


    public void loginQQ() {

    }

    public void onCreate(Activity context){

    }

    public void onStop(Activity context) {
    }

    public void onResume(Activity activity){

    }

    public void onDestroy(Activity activity){
    }

    public void onRestart(Activity context){
    }

    public void onPause(Activity context){

    }

    public void onNewIntent(Activity context, Intent intent){

    }

    /**
     * Request and result codes are ignored, so no activity result reaches any handler through this
     * method.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){

    }

    /**
     * 激活广点通
     */
    public void initGDT(Context context){

    }

    public void gdtStartAction(Activity context){

    }

    public void reportGDTAction(String actionId){

    }
}
