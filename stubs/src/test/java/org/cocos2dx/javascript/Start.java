/*
 * Stand-in for the host's part, the start: runs itself under Robolectric, grants the manifest's
 * permissions as a user would, starts WelcomeActivity and follows it into AppActivity, starts the
 * game-server stand-in, then reads lines "method arg..." from standard input and calls
 * AppActivity's public static method of that name, as the game script does. It prints what each
 * returns, the activities it starts, toasts and dialogs; NativeBridge prints the callbacks.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Grants every permission the manifest asks for. */
    public static void grantAll() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every requested permission at once, with no dialog, unlike a device, where the
        // user is asked for each dangerous permission.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Starts the launcher and follows its hand-over into the game's activity. */
    public static AppActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances Robolectric's simulated clock by one second instead of waiting, so work posted
        // with a delay of up to a second runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent handOver = shadowOf(welcome).getNextStartedActivity();
        if (handOver == null || !welcome.isFinishing()) {
            throw new IllegalStateException("WelcomeActivity did not hand over");
        }
        AppActivity game = Robolectric.buildActivity(AppActivity.class, handOver).setup().get();
        settle(0);
        return game;
    }

    /** Runs what the main looper has, for up to millis more while background work answers. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void run() throws Exception {
        grantAll();
        AppActivity game = launch();
        GameServer server = new GameServer();
        System.out.println("ready: one call a line, such as: copyStr hello");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        CharSequence toast = null;
        AlertDialog dialog = null;
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            try {
                call(line.trim());
            } catch (Exception e) {
                System.out.println("error " + e);
            }
            settle(1500);
            for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
                System.out.println("started " + started + " " + started.getExtras());
            }
            if (!Objects.equals(toast, ShadowToast.getTextOfLatestToast())) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("toast " + toast);
            }
            if (ShadowAlertDialog.getLatestAlertDialog() != dialog) {
                dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("dialog " + shadowOf(dialog).getMessage());
            }
        }
        server.stop();
    }

    /** Calls AppActivity's public static method named first, with the rest of the line as its arguments. */
    private static void call(String line) throws Exception {
        String name = line.split(" ", 2)[0];
        // Takes the first public static method whose name and argument count fit, in getMethods'
        // unspecified order, where the script's reflection call names an exact signature.
        for (Method method : AppActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            String[] words = line.split(" ", types.length + 1);
            if (words.length != types.length + 1) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = words[i + 1];
                // Words become int, boolean or float, else stay strings, so "setHotUpdateConfig
                // yes a b" gives isOpen false and normalUrl "a b".
                args[i] = types[i] == int.class ? Integer.valueOf(word)
                        : types[i] == boolean.class ? Boolean.valueOf(word)
                        : types[i] == float.class ? Float.valueOf(word) : word;
            }
            Object result = method.invoke(null, args);
            System.out.println(method.getReturnType() == void.class ? "done " + name : "return " + result);
            return;
        }
        System.out.println("no such call: " + line);
    }
}
