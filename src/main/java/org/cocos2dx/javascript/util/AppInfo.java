/*
 * Holds the package name and version that AppUtils reads, and serialises them for the script as a
 * JSON object string.
 */
package org.cocos2dx.javascript.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The installed package as the script sees it. toString() is its JSON object.
 */
public class AppInfo {
    public String packageName;
    public String versionName;
    /**
     * Stays 0, with versionName null, when the package lookup failed.
     */
    public int versionCode;

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("packageName", packageName)
                    .put("versionName", versionName)
                    .put("versionCode", versionCode)
                    .toString();
        } catch (JSONException e) {
            // A JSON failure yields an empty object instead of an exception.
            return "{}";
        }
    }
}
