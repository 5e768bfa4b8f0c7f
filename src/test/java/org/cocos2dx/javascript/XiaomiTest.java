package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.util.XiaomiUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiaomiTest {
    private GameServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static boolean await(BooleanSupplier condition) {
        // Polls for up to 5000 ms of wall-clock time and calls Start.settle(20) before each check.
        // On timeout it returns false, so the caller's assertion fails with its own message
        // instead of hanging.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            Start.settle(20);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void signInAsksForPhoneStateThenTheServerChecksTheSession() throws Exception {
        server = new GameServer();
        AppActivity game = Start.launch();
        NativeBridge.calls.clear();
        AppActivity.openThirdLogin(16);
        Start.settle(0);
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked));
        // The grant is recorded before the result is delivered by hand, so a checkSelfPermission
        // made while handling it already reports granted.
        shadowOf(game.getApplication()).grantPermissions(asked);
        game.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(await(() -> NativeBridge.last("onThirdLoginCallBack") != null));
        List<Object> answer = NativeBridge.last("onThirdLoginCallBack");
        // Index 0 echoes the login type; index 1 is a JSON string whose id and session must equal
        // the platformAccount and token the server was sent.
        JSONObject info = new JSONObject((String) answer.get(1));
        assertEquals(16, answer.get(0));
        assertEquals(16, info.getInt("loginType"));
        assertEquals(server.lastForm.get("platformAccount"), info.getString("id"));
        assertEquals(server.lastForm.get("token"), info.getString("session"));
        assertFalse(info.getString("session").isEmpty());
        assertEquals("2", server.lastForm.get("platformId"));
        assertFalse(logged("MiCommplatform", "realNameVerify"));
    }

    @Test
    public void everyReplyOfTheSessionCheck() throws Exception {
        // A one-element array, because the lambda handed to GameServer must capture an effectively
        // final variable yet has to read the reply each case sets.
        String[] reply = new String[1];
        server = new GameServer(form -> reply[0]);
        Start.launch();
        String[][] cases = {
                // reply's innermost data, then what shows: a callback, a toast or a log line
                {"{\"errcode\":200,\"adult\":409}", "callback", "realNameVerify"},
                {"{\"errcode\":403,\"errMsg\":\"账号已封禁\"}", "toast", "账号已封禁"},
                {"{\"errcode\":500}", "toast", "errcode:500"},
                {"{\"errMsg\":\"\"}", "log", "errcode no 200"},
                {"", "log", "no data"},
        };
        for (String[] c : cases) {
            NativeBridge.calls.clear();
            ShadowLog.clear();
            // Nests the case as an escaped string inside data.data, so {"errcode":500} is sent as
            // {"statusCode":0,"data":{"data":"{\"errcode\":500}"}}.
            reply[0] = "{\"statusCode\":0,\"data\":{\"data\":\"" + c[0].replace("\"", "\\\"") + "\"}}";
            XiaomiUtils.getInstance().checkSession("10086", "session-1");
            if (c[1].equals("callback")) {
                // errcode 200 with adult 409 must both call back to script and pass through the
                // SDK's realNameVerify.
                assertTrue(c[0], await(() -> NativeBridge.last("onThirdLoginCallBack") != null));
                assertTrue(logged("MiCommplatform", c[2]));
            } else if (c[1].equals("toast")) {
                // The toast shows errMsg when it is present, else "errcode:" followed by the code.
                assertTrue(c[0], await(() -> c[2].equals(ShadowToast.getTextOfLatestToast())));
            } else {
                assertTrue(c[0], await(() -> logged("cocos2dx", c[2])));
                assertNull(NativeBridge.last("onThirdLoginCallBack"));
            }
        }
        // A non-zero statusCode, here with data as a plain string, must be logged as missing
        // statusCode or data.
        reply[0] = "{\"statusCode\":1,\"data\":\"x\"}";
        XiaomiUtils.getInstance().checkSession("10086", "session-1");
        assertTrue(await(() -> logged("cocos2dx", "no statusCode or data")));
        // With the server stopped the request fails, which must end in the generic sign-in failure
        // toast.
        server.stop();
        XiaomiUtils.getInstance().checkSession("10086", "session-1");
        assertTrue(await(() -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void payHandsTheOrderToTheSdkWhichAnswersUnpaid() {
        Start.launch();
        // orderId, extract, amount and productName become cpOrderId, cpUserInfo, amount and
        // purchaseName; vipLevel, level, nickName and uid go into the extra bundle as vip, lv,
        // roleName and roleId.
        AppActivity.xiaomiPay("{\"orderId\":\"o-1\",\"extract\":\"ext\",\"amount\":600,\"productName\":\"钻石\","
                + "\"vipLevel\":\"3\",\"level\":\"12\",\"nickName\":\"玩家\",\"uid\":\"u-9\"}");
        Start.settle(0);
        List<ShadowLog.LogItem> sdkLog = ShadowLog.getLogsForTag("MiCommplatform");
        String paid = sdkLog.get(sdkLog.size() - 1).msg;
        for (String field : new String[]{"cpOrderId=o-1", "cpUserInfo=ext", "amount=600", "purchaseName=钻石",
                "vip=3", "lv=12", "roleName=玩家", "roleId=u-9"}) {
            assertTrue(paid, paid.contains(field));
        }
        ShadowLog.clear();
        AppActivity.xiaomiPay("{\"orderId\":");
        Start.settle(0);
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").isEmpty());
    }

    @Test
    public void roleReportReachesTheSdk() {
        Start.launch();
        AppActivity.xiaomiReportRole("{\"level\":\"12\",\"uid\":\"u-9\",\"nickName\":\"玩家\"}");
        Start.settle(0);
        assertTrue(logged("MiCommplatform", "submitRoleData RoleData{level=12, roleId=u-9, roleName=玩家,"
                + " serverId=0001, serverName=主服, zoneId=主服}"));
    }

    @Test
    public void exitAsksAndNoKeepsTheGame() {
        AppActivity game = Start.launch();
        AppActivity.exit();
        Start.settle(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button answers onExit(0), so the dialog closes and the activity does not
        // finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Start.settle(0);
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }
}
