/*
 * Wraps the Xiaomi game SDK (MiCommplatform) for the game. init registers the app and raises
 * WelcomeActivity.flashEnd when the SDK splash ends. login passes the returned uid and session to
 * checkSession, which posts them to a game server. Depending on the nested JSON reply, it then
 * runs realName verification or goes straight to onLogin, which reports the login to AppActivity
 * on the GL thread. pay and reportRole build SDK objects from a JSON string supplied by the
 * caller. The HTTP callbacks run on an OkHttp worker thread, so toasts are posted to the UI thread
 * through the Cocos2dxActivity returned by AppActivity.getContext().
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.WelcomeActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.FormBody;
import org.cocos2dx.okhttp3.OkHttpClient;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiUtils{

    private static XiaomiUtils instance;
    private final String TAG = "XiaomiUtils";
    public XiaomiUtils(){
    }
    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * public constructor still allows separate instances.
     */
    public static XiaomiUtils getInstance() {
        if (instance == null) {
            instance = new XiaomiUtils();
        }
        return instance;
    }
    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_XIAOMI_APP_ID");   //在小米开发者平台申请的appId
        appInfo.setAppKey("YOUR_XIAOMI_APP_KEY");   //在小米开发者平台申请的appKey
        // finishInitProcess only logs, whatever list and code it receives, so init success is
        // never checked here.
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> list, int code){
                LogUtils.e(TAG,"init success");
            }

            @Override
            public void onMiSplashEnd() {
                LogUtils.e(TAG,"\u2f29\u2f76\u95ea\u5c4f\u2eda\u7ed3\u675f\u56de\u8c03");
                // Static flag set only from this SDK splash-end callback.
                WelcomeActivity.flashEnd = true;
            }
        });
    }

    /**
     * Forwards the main activity's creation to the SDK; onMainActivityDestroy forwards its
     * destruction.
     */
    public void onMainActivityCreate(Activity activity) {
        MiCommplatform.getInstance().onMainActivityCreate(activity);
    }

    public void onMainActivityDestroy() {
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    /**
     * 登录
     * @param context
     */
    public void login(final Activity context) {
        MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                LogUtils.e(TAG,"login code = "+code);
                // Only code 0 continues the login; every other code, listed or not, ends after the
                // log line above with no further action.
                switch (code) {
                    case -18006:
                        break;
                    case -102:
                        break;
                    case -12:
                        break;
                    case 0:
                        //拿到参数之后，应该把它抛给游戏服务器，让游戏服务器去验证本次登陆是否合法。
                        String uid = miAccountInfo.getUid();//用户Id
                        String sessionId = miAccountInfo.getSessionId();//用户的SessionId
                        // Returns at once because the check is asynchronous; the outcome arrives
                        // later through onLogin, realName or a toast.
                        checkSession(uid, sessionId);
                        break;
                    default:
                        break;
                }
            }
        }); // 登陆小米平台账号
    }

    /**
     * 检查Session
     * @param uid       用户Id
     * @param session   用户的SessionId
     */
    public void checkSession(String uid, String session){
        // A new client is built per call, and the 3-second limit covers the whole call, so a slow
        // server reaches onFailure and shows the retry toast.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .callTimeout(3, TimeUnit.SECONDS)
                .build();
        // The SDK session is sent as "token" and the uid as "platformAccount", with a fixed
        // platformId of "2".
        FormBody requestBody = new FormBody.Builder()
                .add("token", session)
                .add("platformAccount", uid)
                .add("platformId", "2")
                .build();
        Request request = new Request.Builder()
                .url("https://server.example/xiaomi/session")
                .post(requestBody)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Cocos2dxActivity)AppActivity.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("登录失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not JSON throws JSONException, which the catch below turns
                    // into the same retry toast as a network failure.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    LogUtils.e(jsonObject.toString());
                    // The reply is parsed in three layers: the top object needs statusCode 0 and a
                    // non-empty "data" string, that string is JSON holding another "data" string,
                    // and that string is JSON carrying errcode and adult. A missing statusCode
                    // makes getInt throw, so the catch runs instead of the log below.
                    if(jsonObject.getInt("statusCode") == 0 && jsonObject.has("data") && jsonObject.getString("data").length() > 0 ){
                        JSONObject jsonObject_level_2 = new JSONObject(jsonObject.getString("data"));
                        if(jsonObject_level_2.has("data") && jsonObject_level_2.getString("data").length() > 0 ){
                            JSONObject jsonObject_level_3 = new JSONObject(jsonObject_level_2.getString("data"));
                            if(jsonObject_level_3.has("errcode") && jsonObject_level_3.getInt("errcode") == 200 ){
                                // With errcode 200, adult 409 sends the user to realName first;
                                // any other or absent adult value goes straight to onLogin. For
                                // example, {"errcode":200,"adult":409} verifies first, while
                                // {"errcode":200} logs in directly.
                                if(jsonObject_level_3.has("adult") && jsonObject_level_3.getInt("adult") == 409){
                                    realName(uid, session);
                                }else{
                                    onLogin(uid, session);
                                }
                            }else{
                                // For an errcode other than 200, or none at all, a non-empty
                                // errMsg is shown first. Failing that, the number is shown, for
                                // example "errcode:500". With neither field, only a log line is
                                // written.
                                if(jsonObject_level_3.has("errMsg") && jsonObject_level_3.getString("errMsg").length() > 0 ){
                                    final String errMsg = jsonObject_level_3.getString("errMsg");
                                    ((Cocos2dxActivity)AppActivity.getContext()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(errMsg);
                                        }
                                    });
                                }else{
                                    if(jsonObject_level_3.has( "errcode" )){
                                        final int errcode = jsonObject_level_3.getInt("errcode");
                                        ((Cocos2dxActivity)AppActivity.getContext()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show("errcode:"+errcode);
                                            }
                                        });
                                    }else{
                                        LogUtils.e("errcode no 200");
                                    }
                                }
                            }
                        }else{
                            LogUtils.e("no data");
                        }
                    }else{
                        LogUtils.e("no statusCode or data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((Cocos2dxActivity)AppActivity.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("登录失败，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds {"loginType":16,"id":uid,"session":session} and hands it to
     * AppActivity.onThirdLoginCallBack with type 16 on the GL thread. It is reached either
     * directly from checkSession or after realName succeeds.
     */
    public void onLogin(final String uid, final String session){
        ((Cocos2dxActivity)AppActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject loginData = new JSONObject();
                    loginData.put("loginType", 16);
                    loginData.put("id", uid);
                    loginData.put("session", session);
                    AppActivity.onThirdLoginCallBack(16, loginData.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the SDK real-name check on the current AppActivity. Only onSuccess continues to
     * onLogin; closeProgress and onFailure are empty, so the login goes no further on those paths.
     */
    public void realName(final String uid, final String session){
        MiCommplatform.getInstance().realNameVerify((AppActivity) AppActivity.getContext(),
                new OnRealNameVerifyProcessListener() {
                    @Override
                    public void onSuccess() {
                        onLogin(uid, session);
                    }

                    @Override
                    public void closeProgress() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * params must be JSON with the keys orderId, extract, amount (an int), productName, vipLevel,
     * level, nickName and uid. Any missing key throws, the catch only prints it, and the payment
     * screen is never opened. For example, "amount":6 becomes setAmount(6).
     */
    public void pay(final Activity context, String params) {
        LogUtils.e(params);
        try {
            JSONObject data = new JSONObject(params);
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(data.getString("orderId"));//订单号唯一
            miBuyInfo.setCpUserInfo(data.getString("extract"));//设置开发商自定义信息
            miBuyInfo.setAmount(data.getInt("amount"));
            miBuyInfo.setPurchaseName(data.getString("productName"));//道具名称
            Bundle mBundle = new Bundle();
            // balance, partyName and serverName are fixed values; only vip, lv, roleName and
            // roleId come from params.
            mBundle.putString("balance", "0");// 用户游戏平台余额 (若无，则默认值0)
            mBundle.putString("vip", data.getString("vipLevel"));// 用户游戏vip等级（若无，则默认值空字符串）
            mBundle.putString("lv", data.getString("level"));// 用户游戏等级（若无，则默认值空字符串）
            mBundle.putString("partyName", "无"); // 用户所在帮派（若无，则默认值空字符串）
            mBundle.putString("roleName", data.getString("nickName")); // 用户角色名（若无，则默认值空字符串）
            mBundle.putString("roleId", data.getString("uid")); // 用户角色Id (若无，则默认值空字符串)
            mBundle.putString("serverName", "主服"); // 所在游戏区服名称(若无，则默认值空字符串)
            miBuyInfo.setExtraInfo(mBundle);
            MiCommplatform.getInstance().miUniPay(context, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    // Every result code, success included, falls into an empty branch, so this
                    // method reports nothing back to the game.
                    switch (code) {
                        case 0:
                            // 购买成功，可以拿miBuyInfo.getCpOrderId()住订单号, 但是不能保证其他的参数都真实有效;
                            // 不能仅仅以此为依据
                            break;
                        case -18006:
                            // 用户操作正在进行中，请稍后再试
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit(Activity context) {
        // 退出游戏返回值，可以根据MiCode判断是否true/false;
        MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 ends the process; any other code returns and the game keeps
                // running.
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    System.gc();
                }
            }
        });
    }

    /**
     * Reads level, uid and nickName from params. Server and zone values are fixed, and a missing
     * key skips the submit and the log line, since the exception is only printed.
     */
    public void reportRole(final Activity context, String params) {
        try {
            JSONObject data = new JSONObject(params);
            RoleData roleData = new RoleData();
            roleData.setLevel(data.getString("level"));    //单位为数字）
            roleData.setRoleId(data.getString("uid"));    //数字，程序内id
            roleData.setRoleName(data.getString("nickName"));
            roleData.setServerId("0001");      //自定义参数，无id，写“0001”即可
            roleData.setServerName("主服");    //自定义参数，没区服写“主服”即可
            roleData.setZoneId("z1");        //自定义参数，没分区写“z1”即可
            roleData.setZoneId("主服");      //自定义参数，没分区写“主服”即可
            MiCommplatform.getInstance().submitRoleData(context, roleData);
            LogUtils.e(TAG,"提交角色信息");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
