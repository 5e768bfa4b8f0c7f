/*
 * Builds an AppInfo describing the running package.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * Reads the package name, version name and version code from the PackageManager.
     */
    public static AppInfo getAppInfo(Context context) {
        AppInfo appInfo = new AppInfo();
        // Set before the lookup, so it is filled in even if the lookup fails.
        appInfo.packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appInfo.packageName, 0);
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("AppUtils", e.toString());
        }
        return appInfo;
    }
}
