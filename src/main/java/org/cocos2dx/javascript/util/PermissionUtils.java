/*
 * Checks runtime permissions through a singleton. The array form of checkPermission asks
 * EasyPermission whether the activity already has the given permissions. If not, it makes the
 * BasePermissionActivity request them and relays the grant or denial to an
 * OnPermissionsResultListener; if so, only onHasPermissions fires. The single-permission overload
 * compares ActivityCompat.checkSelfPermission with PERMISSION_GRANTED.
 */
package org.cocos2dx.javascript.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import org.cocos2dx.javascript.easypermissions.BasePermissionActivity;
import org.cocos2dx.javascript.easypermissions.EasyPermission;
import org.cocos2dx.javascript.easypermissions.PermissionCallBackM;

public class PermissionUtils {
    private static PermissionUtils instance;

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    private String[] PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * listener is called on both branches, so it must not be null.
     */
    public void checkPermission(final String[] permissions, BasePermissionActivity activity, String rationale, final OnPermissionsResultListener listener) {
        boolean isNotHasPermissions = !EasyPermission.hasPermissions(activity, permissions);
        if (isNotHasPermissions) {
            // Request code 123 is the value handed back to the listener's callbacks.
            activity.requestPermission(123, permissions, rationale, new PermissionCallBackM() {
                @Override
                public void onPermissionGrantedM(int requestCode, String... perms) {
                    // Forwards the granted permissions exactly as the activity reported them.
                    listener.onPermissionGranted(requestCode, perms);
                }

                @Override
                public void onPermissionDeniedM(int requestCode, String... perms) {
                    // Forwards the denied permissions with the same request code.
                    listener.onPermissionDenied(requestCode, perms);
                }
            });
        } else {
            // Permissions already held produce only onHasPermissions, never onPermissionGranted,
            // so callers that need both cases must override both.
            listener.onHasPermissions();
        }
    }

    /**
     * Returns true only when the status is exactly PERMISSION_GRANTED, without asking the user.
     */
    public boolean checkPermission(Context context, String permission) {
        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every callback has an empty default body, so a subclass overrides only the ones it needs.
     */
    public static abstract class OnPermissionsResultListener {
        public void onPermissionGranted(int requestCode, String... perms) {
        }

        public void onPermissionDenied(int requestCode, String... perms) {
        }

        public void onHasPermissions() {
        }
    }
}
