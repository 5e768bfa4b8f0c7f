/*
 * Small working replacement for the picture selector library: asks the system for one image,
 * copies it to a cache file that keeps its extension, and answers the waiting listener.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.j.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class PickActivity extends Activity {
    private static final int PICK = 1;

    /** The listener of the selection that started this activity. */
    static j listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library's own album screen, this uses the system's picker for images, so one
        // file at most comes back.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        j answer = listener;
        listener = null;
        finish();
        if (answer == null) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            answer.a();
            return;
        }
        try {
            // The path given is a cache copy, not the picked item's own location.
            answer.a(Collections.singletonList(new LocalMedia(copyToCache(uri))));
        } catch (IOException e) {
            answer.a();
        }
    }

    private String copyToCache(Uri uri) throws IOException {
        String type = getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            String name = uri.getLastPathSegment();
            extension = name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
        }
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "." + extension);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
