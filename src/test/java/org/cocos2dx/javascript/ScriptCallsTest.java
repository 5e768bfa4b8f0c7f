/*
 * Tests the static calls the script makes on AppActivity: app info and device id with their
 * callbacks, clipboard, language and stored values. They also cover opening pages in WebActivity
 * or a browser, and reading the display cutout as a status bar height. Each test launches the game
 * through Start and checks both the returned value and the last callback NativeBridge recorded.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;

import java.util.Collections;

import org.cocos2dx.javascript.util.DeviceUtils;
import org.cocos2dx.javascript.util.MD5Utils;
import org.cocos2dx.javascript.util.TipJson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest {

    @Test
    public void getAppInfoAnswersTheManifestsVersionAndCallsItBack() {
        Start.launch();
        String info = AppActivity.getAppInfo();
        Start.settle(0);
        // The manifest's version name and code appear in AppInfo's JSON, and the same string must
        // reach onAppInfoCallBack.
        assertEquals("{\"packageName\":\"org.cocos2dx.javascript\",\"versionName\":\"1.0.0\",\"versionCode\":1}", info);
        assertEquals(Collections.singletonList(info), NativeBridge.last("onAppInfoCallBack"));
    }

    @Test
    public void deviceIdIsTheKeptDigestOfAndroidIdOrOfARandomId() {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the expected digest computable.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Start.launch();
        String id = AppActivity.getDeviceId_2();
        Start.settle(0);
        // The id must equal the MD5 digest of that fixed ANDROID_ID.
        assertEquals(MD5Utils.stringToMD5("9774d56d682e549c"), id);
        assertEquals(Collections.singletonList(id), NativeBridge.last("onDeviceIdCallBack"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "7");
        // Changing ANDROID_ID afterwards changes nothing, because the stored id is returned.
        assertEquals(id, AppActivity.getDeviceId_2());

        // Clearing the stored id and emptying ANDROID_ID forces the random fallback.
        app.getSharedPreferences("device", Context.MODE_PRIVATE).edit().clear().commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        String random = DeviceUtils.getDeviceId(app);
        // 32 lowercase hex digits form an MD5 digest. It differs from the digest of the empty
        // string, so a random UUID was hashed.
        assertTrue(random.matches("[0-9a-f]{32}"));
        assertFalse(random.equals(MD5Utils.stringToMD5("")));
        // The random id is stored and returned again on the next call.
        assertEquals(random, DeviceUtils.getDeviceId(app));
    }

    @Test
    public void copyStrLanguageAndKeptValues() {
        AppActivity game = Start.launch();
        // copyStr reports true, and the clipboard holds the text unchanged, non-ASCII characters
        // included.
        assertTrue(AppActivity.copyStr("邀请码 A1B2"));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // getLanguage is expected to answer zh in this environment.
        assertEquals("zh", AppActivity.getLanguage());
        AppActivity.setWebViewOrderId("order-7");
        AppActivity.setPlatformToken("token-7");
        // setWebViewOrderId writes WebActivity's static field, and setPlatformToken writes
        // AppActivity's.
        assertEquals("order-7", WebActivity.orderId);
        assertEquals("token-7", AppActivity.platformToken);
    }

    private static ShadowWebView webViewOf(Intent intent) {
        // Builds the started WebActivity, checks the title it took from the title extra, and
        // returns the shadow of the WebView it set as content.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("公告", page.getTitle().toString());
        return shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void openUrlByTypeAndOpenHtml() {
        AppActivity game = Start.launch();
        AppActivity.openUrl("https://game.example/notice", "公告", 1);
        // Type 1 opens the address inside WebActivity.
        assertEquals("https://game.example/notice", webViewOf(shadowOf(game).getNextStartedActivity()).getLastLoadedUrl());

        AppActivity.openUrl("https://game.example/notice", "公告", 2);
        Start.settle(0);
        // Type 2 with no browser to resolve the address starts nothing and shows the
        // download_browser tip as a toast.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(TipJson.getInstance(game).getDownload_browser(), ShadowToast.getTextOfLatestToast());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/notice"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "com.browser.Main";
        // Registers a browser for the view intent, so the next type 2 call can resolve it.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(view, browser);
        AppActivity.openUrl("https://game.example/notice", "公告", 2);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        // Type 2 with a browser starts a chooser titled with the choose_browser tip, wrapping a
        // view intent for the same address.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(TipJson.getInstance(game).getChoose_browser(), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(view.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());

        AppActivity.openUrl("https://game.example/notice", "公告", 3);
        // Type 3 starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());

        AppActivity.openHtml("<p>维护公告</p>", "公告");
        Start.settle(0);
        // openHtml hands the markup to WebActivity, which loads it as UTF-8 text/html data instead
        // of a URL.
        ShadowWebView.LoadDataWithBaseURL page = webViewOf(shadowOf(game).getNextStartedActivity()).getLastLoadDataWithBaseURL();
        assertEquals("<p>维护公告</p>", page.data);
        assertEquals("text/html", page.mimeType);
        assertEquals("UTF-8", page.encoding);
    }

    private static void applyCutout(View decor, int left, int right) {
        // The bounding rect spans the larger of the two side insets.
        Rect bounds = new Rect(0, 0, Math.max(left, right), 100);
        // Only the left and right safe insets are set, so top and bottom stay 0.
        DisplayCutout cutout = new DisplayCutout(Insets.of(left, 0, right, 0), bounds, null, null, null);
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());
    }

    @Test
    public void statusBarHeightIsTheLeftSafeInsetElseTheRight() {
        AppActivity game = Start.launch();
        // With no cutout dispatched, the height is 0.
        assertEquals(0f, AppActivity.getStatusBarHeight(), 0f);
        View decor = game.getWindow().getDecorView();
        // A left inset of 80 and a right inset of 0 give 80.
        applyCutout(decor, 80, 0);
        assertEquals(80f, AppActivity.getStatusBarHeight(), 0f);
        // Left 0 and right 88 fall back to the right inset, giving 88.
        applyCutout(decor, 0, 88);
        assertEquals(88f, AppActivity.getStatusBarHeight(), 0f);
        // With both sides set to 60 and 88, the left inset wins and gives 60, not the larger
        // value.
        applyCutout(decor, 60, 88);
        assertEquals(60f, AppActivity.getStatusBarHeight(), 0f);
    }
}
