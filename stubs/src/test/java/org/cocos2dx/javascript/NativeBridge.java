/*
 * Stand-in for the engine's native side (the script bridge): receives AppActivity's native
 * callbacks under Robolectric, records each (name and arguments) and prints it on one line.
 */
package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class NativeBridge extends ShadowActivity {

    /** Every callback so far: its name, then its arguments. */
    public static final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<>());

    private static void record(Object... call) {
        calls.add(Arrays.asList(call));
        System.out.println("callback " + call[0] + Arrays.asList(call).subList(1, call.length));
    }

    /** The arguments of the latest callback of that name, or null when there was none. */
    public static List<Object> last(String name) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).get(0).equals(name)) {
                    return calls.get(i).subList(1, calls.get(i).size());
                }
            }
        }
        return null;
    }

    @Implementation
    protected static void captureResult(boolean success) {
        record("captureResult", success);
    }

    @Implementation
    protected static void onImgSelectResult(String base64, String suffix) {
        record("onImgSelectResult", base64, suffix);
    }

    @Implementation
    protected static void setHotUpdateConfig(boolean isOpen, String normalUrl) {
        record("setHotUpdateConfig", isOpen, normalUrl);
    }

    @Implementation
    protected static void onDeviceIdCallBack(String deviceId) {
        record("onDeviceIdCallBack", deviceId);
    }

    @Implementation
    protected static void onHeaderSelectResult(String base64, String suffix) {
        record("onHeaderSelectResult", base64, suffix);
    }

    @Implementation
    protected static void IMEICallBack(String imei) {
        record("IMEICallBack", imei);
    }

    @Implementation
    protected static void onThirdLoginCallBack(int loginType, String info) {
        record("onThirdLoginCallBack", loginType, info);
    }

    @Implementation
    protected static void onAppInfoCallBack(String string) {
        record("onAppInfoCallBack", string);
    }
}
