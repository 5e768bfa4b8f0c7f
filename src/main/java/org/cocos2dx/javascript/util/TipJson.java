/*
 * Reads assets/tip.json on the first getInstance call and keeps the parsed object in a static
 * instance. Each getter answers one tip text by key.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of assets/tip.json, loaded once.
 */
public class TipJson {
    private static TipJson instance;

    private final JSONObject tips;

    /**
     * Private, so the only way to get an instance is getInstance, which parses the asset.
     */
    private TipJson(JSONObject tips) {
        this.tips = tips;
    }

    public static TipJson getInstance(Context context) {
        if (instance == null) {
            // try-with-resources closes the asset stream even when reading or parsing fails.
            try (InputStream in = context.getAssets().open("tip.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks, and read returning -1 at end of stream ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8 so non-ASCII tip texts come through intact.
                instance = new TipJson(new JSONObject(out.toString("UTF-8")));
            } catch (IOException | JSONException e) {
                // A missing or malformed asset becomes an unchecked exception. instance stays
                // null, so the next call tries again.
                throw new IllegalStateException("assets/tip.json", e);
            }
        }
        return instance;
    }

    public String getChoose_browser() {
        // optString gives an empty string, never null, when the key is absent.
        return tips.optString("choose_browser");
    }

    public String getDownload_browser() {
        return tips.optString("download_browser");
    }

    public String getPermission_tip() {
        return tips.optString("permission_tip");
    }
}
