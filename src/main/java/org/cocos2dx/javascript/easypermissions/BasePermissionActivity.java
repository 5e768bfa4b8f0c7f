/*
 * Engine activity base that wraps the platform's runtime permission request. requestPermission
 * stores the callback and may show a rationale dialog first. onRequestPermissionsResult then
 * reports either a full grant or the list of refused permissions to that stored callback.
 */
package org.cocos2dx.javascript.easypermissions;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Asks the system for permissions and answers one PermissionCallBackM per request.
 */
public class BasePermissionActivity extends Cocos2dxActivity {

    private PermissionCallBackM permissionCallBack;

    /**
     * Where the system says a rationale should be shown, the rationale comes first in a dialog
     * whose button goes on to the system request.
     */
    public void requestPermission(final int requestCode, final String[] perms, String rationale, PermissionCallBackM callBack) {
        // Only one callback is kept, so a second request made before the first is answered
        // replaces it.
        permissionCallBack = callBack;
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission that needs a rationale is enough to show the dialog for the whole
            // set.
            showRationale |= shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(perms, requestCode))
                    .show();
        } else {
            requestPermissions(perms, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallBack == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Walks permissions and grantResults by the same index.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An interrupted request answers with no results, which grants nothing.
        if (denied.isEmpty() && grantResults.length > 0) {
            permissionCallBack.onPermissionGrantedM(requestCode, permissions);
        } else {
            // Reports only the refused ones: asking for A and B with results {GRANTED, DENIED}
            // reports B alone. When there are no results, the array is empty.
            permissionCallBack.onPermissionDeniedM(requestCode, denied.toArray(new String[0]));
        }
    }
}
