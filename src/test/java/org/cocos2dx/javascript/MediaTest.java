/*
 * Tests the script's media and phone calls on AppActivity: saving a capture, the image and header
 * pickers, and the IMEI, each gated by runtime permissions. Before each test the game is launched,
 * recorded bridge calls are cleared, and a small PNG is written to the cache. Helpers grant
 * permissions, answer the last system request, and drive the picker to a chosen image or a cancel.
 * Results are read as the last argument list NativeBridge recorded under each callback's name.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.hjq.permissions.RequestActivity;
import com.luck.picture.lib.PickActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.util.TipJson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Base64 of the test image, which is written to disk in launch and expected back verbatim from
     * the selectors.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8DA8B+MgBgAHfAD/dPQfSYAAAAASUVORK5CYII=";
    /**
     * The storage pair that capture asks for. PICKER adds the camera for the image selector.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PICKER = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private AppActivity game;
    private File image;

    @Before
    public void launch() throws Exception {
        game = Start.launch();
        NativeBridge.calls.clear();
        image = new File(game.getCacheDir(), "shot.png");
        // Written fresh before every test, so capture and picking always find the file.
        Files.write(image.toPath(), Base64.decode(PNG, Base64.DEFAULT));
    }

    private void grant(String... permissions) {
        // Granted at the application level, so permission checks from any activity in the test see
        // the grant.
        shadowOf(game.getApplication()).grantPermissions(permissions);
    }

    /** Answers the last system permission request of activity: granted ones become granted first. */
    private void answer(Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        // Every requested permission gets the same answer. Tests that need a partial answer build
        // the results by hand.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Granting before the callback keeps later self-checks consistent with the results it
            // reports.
            grant(asked);
        }
        // Uses the activity's own request code, so its result handler treats this as the answer to
        // its request.
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
        Start.settle(0);
    }

    /** The next activity of the given class that the game started, skipping system permission requests. */
    private Intent nextStarted(Class<? extends Activity> type) {
        // Each started intent it passes over is consumed, so a later call sees only what comes
        // after the match.
        for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(type.getName())) {
                return started;
            }
        }
        return null;
    }

    /** Follows the picker that the game started and answers it with the test image, or cancels. */
    private void pick(boolean choose) {
        Intent started = nextStarted(PickActivity.class);
        PickActivity picker = Robolectric.buildActivity(PickActivity.class, started).setup().get();
        // The picker asks the system for content itself, and the asserts check that this is an
        // image GET_CONTENT request.
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        assertEquals("image/*", system.intent.getType());
        // RESULT_OK carries the test image's file URI, while a cancel carries no data.
        shadowOf(picker).receiveResult(system.intent, choose ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                choose ? new Intent().setData(Uri.fromFile(image)) : null);
        Start.settle(0);
    }

    @Test
    public void captureInsertsTheImageAndScansIt() {
        grant(STORAGE);
        // Storage is already granted, so no request is made and true comes straight back.
        AppActivity.capture(image.getPath());
        Start.settle(0);
        assertEquals(List.of(true), NativeBridge.last("captureResult"));
        // The first MediaStore insert must use the file's own name as its display name.
        assertEquals("shot.png", shadowOf(game.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        Intent scan = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(image), scan.getData());

        // A path with no file behind it reports false.
        AppActivity.capture(image.getPath() + ".missing");
        Start.settle(0);
        assertEquals(List.of(false), NativeBridge.last("captureResult"));

        NativeBridge.calls.clear();
        // Empty and null paths are ignored without any callback at all.
        AppActivity.capture("");
        AppActivity.capture(null);
        Start.settle(0);
        assertTrue(NativeBridge.calls.isEmpty());
    }

    @Test
    public void captureAsksForStorageWithTheRationaleFirst() {
        // A rationale for one of the two storage permissions is enough to bring up the dialog.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        AppActivity.capture(image.getPath());
        Start.settle(0);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(TipJson.getInstance(game).getPermission_tip(), shadowOf(rationale).getMessage().toString());
        // Nothing reaches the system until the dialog's OK button is pressed.
        assertNull(shadowOf(game).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.settle(0);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        // Granting after the dialog completes the capture just as a direct grant does.
        answer(game, true);
        assertEquals(List.of(true), NativeBridge.last("captureResult"));
    }

    @Test
    public void captureDeniedAnswersFalse() {
        AppActivity.capture(image.getPath());
        Start.settle(0);
        // A denial still answers, with false, so the script gets a result either way.
        answer(game, false);
        assertEquals(List.of(false), NativeBridge.last("captureResult"));
    }

    @Test
    public void imageSelectorAnswersTheChosenImageAfterPermissions() {
        AppActivity.openImgSelector();
        Start.settle(0);
        // The image selector asks through the game activity for storage and camera together.
        assertEquals(Arrays.asList(PICKER), Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        answer(game, true);
        pick(true);
        // The callback gets the Base64 of the chosen file and then its extension.
        assertEquals(List.of(PNG, "png"), NativeBridge.last("onImgSelectResult"));

        NativeBridge.calls.clear();
        // On the second run the permissions are already held, so the picker opens at once, and a
        // cancel sends nothing.
        AppActivity.openImgSelector();
        Start.settle(0);
        pick(false);
        assertTrue(NativeBridge.calls.isEmpty());
    }

    @Test
    public void imageSelectorDeniedOpensNothing() {
        AppActivity.openImgSelector();
        Start.settle(0);
        answer(game, false);
        // A denial starts no picker.
        assertNull(nextStarted(PickActivity.class));
    }

    @Test
    public void headerSelectorAsksForTheMissingPermissionsThenAnswersTheImage() {
        // With the camera held in advance, only the storage pair should be requested.
        grant(Manifest.permission.CAMERA);
        AppActivity.openHeaderSelector();
        Start.settle(0);
        // The header selector asks through a separate RequestActivity that the game starts, not
        // through the game's own request.
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class, nextStarted(RequestActivity.class)).setup().get();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(request).getLastRequestedPermission().requestedPermissions));
        answer(request, true);
        pick(true);
        assertEquals(List.of(PNG, "png"), NativeBridge.last("onHeaderSelectResult"));
    }

    @Test
    public void headerSelectorOpensNothingOnAPartialGrant() {
        AppActivity.openHeaderSelector();
        Start.settle(0);
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class, nextStarted(RequestActivity.class)).setup().get();
        grant(Manifest.permission.CAMERA);
        // Request code 1 with results in PICKER's order: both storage permissions refused, camera
        // granted.
        request.onRequestPermissionsResult(1, PICKER, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Start.settle(0);
        assertNull(nextStarted(PickActivity.class));
    }

    @Test
    public void imeiWithPhoneStateAndNothingWhenDenied() {
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow returns this fixed IMEI.
        shadowOf(telephony).setImei("861234567890123");
        AppActivity.getIMEI();
        Start.settle(0);
        // After a denial, no IMEICallBack is sent.
        answer(game, false);
        assertNull(NativeBridge.last("IMEICallBack"));
        AppActivity.getIMEI();
        Start.settle(0);
        // Asked again and granted, the IMEI comes back unchanged.
        answer(game, true);
        assertEquals(List.of("861234567890123"), NativeBridge.last("IMEICallBack"));
    }
}
