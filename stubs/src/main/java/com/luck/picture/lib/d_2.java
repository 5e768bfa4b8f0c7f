/*
 * Small working replacement for the picture selector library (its obfuscated names kept as the
 * callers use them): d_2.a(activity).a(mime) opens a selection whose a(listener) lets the user
 * pick one image through the system's picker (PickActivity).
 */
package com.luck.picture.lib;

import android.app.Activity;

public class d_2 {
    private final Activity activity;

    private d_2(Activity activity) {
        this.activity = activity;
    }

    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    /**
     * @param mime what may be chosen, such as config.a_2.b() for images
     */
    public SelectionModel a(int mime) {
        return new SelectionModel(activity, mime);
    }
}
