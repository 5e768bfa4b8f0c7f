/*
 * Small working replacement for the permission-request library: asks the system for the missing
 * permissions, then answers the request that started it.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class RequestActivity extends Activity {
    static final String MISSING = "missing";
    private static final int REQUEST = 1;

    static final class Pending {
        final List<String> permissions;
        final b_2 callback;

        Pending(List<String> permissions, b_2 callback) {
            this.permissions = permissions;
            this.callback = callback;
        }
    }

    /** The request waiting for this activity's answer. */
    static Pending pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(MISSING), REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Pending request = pending;
        // The system's permissions and grantResults arguments are ignored; each requested
        // permission is checked again, so ones granted before the request also count as granted.
        pending = null;
        finish();
        if (request == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : request.permissions) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) {
            request.callback.a(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            request.callback.b(denied, never);
        }
    }
}
