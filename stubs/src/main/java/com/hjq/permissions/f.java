/*
 * Small working replacement for the permission-request library (its obfuscated names kept as the
 * callers use them): f.a(context).a(permissions...).a(callback) answers at once when all are
 * granted, else RequestActivity asks the system for the missing ones.
 */
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private f(Context context) {
        this.context = context;
    }

    public static f a(Context context) {
        return new f(context);
    }

    public f a(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void a(b_2 callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.a(permissions, true);
            return;
        }
        RequestActivity.pending = new RequestActivity.Pending(permissions, callback);
        context.startActivity(new Intent(context, RequestActivity.class)
                .putExtra(RequestActivity.MISSING, missing.toArray(new String[0])));
    }
}
