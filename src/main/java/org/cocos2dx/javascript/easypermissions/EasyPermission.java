/*
 * Checks permissions the app already holds, without asking. An empty perms list counts as all
 * granted.
 */
package org.cocos2dx.javascript.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;

public class EasyPermission {

    /**
     * True when every one of perms is granted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            // Stops at the first permission not held.
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
