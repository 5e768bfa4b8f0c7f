/*
 * Stand-in for the Xiaomi game SDK (sign-in and billing are not rebuilt here). Init ends the
 * splash at once, sign-in answers a local account, real-name checks pass, payments are never made
 * (they answer unpaid), role data is only logged, and the exit question is a plain dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    /** Answer of miUniPay: nothing was paid. */
    private static final int UNPAID = -1;
    /** Answers of miAppExit: leave the game, or stay. */
    private static final int EXIT = 10001;
    private static final int STAY = 0;

    private static MiCommplatform instance;

    private final String uid = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        Log.i(TAG, "Init " + appInfo);
        listener.finishInitProcess(new ArrayList<String>(), 0);
        new Handler(Looper.getMainLooper()).post(listener::onMiSplashEnd);
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
    }

    public void onMainActivityDestory() {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        // Answers at once on the caller's thread with code 0, this instance's random uid and a new
        // random session each time; the real SDK answers with the account the user signs in with.
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        Log.i(TAG, "realNameVerify");
        listener.onSuccess();
    }

    public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + miBuyInfo);
        listener.finishPayProcess(UNPAID);
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(STAY))
                .show();
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        Log.i(TAG, "submitRoleData " + roleData);
    }
}
