/*
 * Provides a stable device identifier, kept in the private "device" preferences, and reads the
 * phone's IMEI from the telephony service.
 */
package org.cocos2dx.javascript.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {
    /**
     * LaunchTest reads this same file and key, so renaming either breaks that check and loses ids
     * already stored.
     */
    private static final String PREFS = "device";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * The first call makes the id, the MD5 of ANDROID_ID (of a random UUID where that is empty),
     * and keeps it; later calls return the kept one.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                // The random fallback differs on each device and install, so that id lasts only as
                // long as the stored preferences do.
                androidId = UUID.randomUUID().toString();
            }
            deviceId = MD5Utils.encryption(androidId);
            // apply writes in the background, but the in-memory preferences already hold the value
            // for the next call.
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The lint check for the phone-state permission is suppressed here, so holding that
        // permission is left to the caller.
        return telephonyManager.getImei();
    }
}
