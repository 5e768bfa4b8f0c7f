/*
 * Tests the game's start under Robolectric. They cover the hand-over to AppActivity, its window
 * flags and GL surface, what it reports to the script and stores, that only the task root
 * initialises, and that back and a full lifecycle leave the game running.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void welcomeHandsOverToAFullScreenEngineThatReportsItsHotUpdateConfig() throws Exception {
        // Clears recorded bridge calls so the assertions below see only this launch.
        NativeBridge.calls.clear();
        AppActivity game = Start.launch();

        int flags = game.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The surface's config chooser is private in GLSurfaceView, so reflection is used to read
        // it.
        Field chooserField = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
        chooserField.setAccessible(true);
        Object chooser = chooserField.get(content.getChildAt(0));
        // Expected sizes in the order red, green, blue, alpha, depth, stencil: RGB565 with no
        // alpha, a 16-bit depth buffer and an 8-bit stencil.
        int[] sizes = {5, 6, 5, 0, 16, 8};
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < sizes.length; i++) {
            Field size = chooser.getClass().getDeclaredField(names[i]);
            size.setAccessible(true);
            assertEquals(names[i], sizes[i], size.getInt(chooser));
        }
        // The last setHotUpdateConfig call must carry false and then the update address, in that
        // order.
        assertEquals(Arrays.asList(false, "http://hotupdate.example/update"), NativeBridge.last("setHotUpdateConfig"));
        // Launch must already have stored a device id under the preferences file and key that
        // DeviceUtils uses.
        assertNotNull(game.getSharedPreferences("device", Context.MODE_PRIVATE).getString("deviceId", null));
        assertEquals("org.cocos2dx.javascript", AppActivity.appInfo.packageName);
    }

    @Test
    public void aSecondInstanceThatIsNotTheTaskRootInitialisesNothing() {
        Start.launch();
        NativeBridge.calls.clear();
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // Marks this second instance as not the task root before setup, so its startup sends
        // nothing to the script.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        Start.settle(0);
        assertEquals(0, NativeBridge.calls.size());
        second.destroy();
    }

    @Test
    public void backKeyKeepsTheGameAndLifecycleRunsThrough() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity game = controller.get();
        // A full back press, key down then up, is followed by onBackPressed. The game must still
        // not be finishing afterwards.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        game.onBackPressed();
        assertFalse(game.isFinishing());
        // Drives every lifecycle step once, so each AppActivity override runs. The test passes if
        // none of them throws.
        controller.pause().stop().restart().start().resume()
                .newIntent(game.getIntent())
                .configurationChange(game.getResources().getConfiguration())
                .saveInstanceState(new android.os.Bundle())
                .pause().stop().destroy();
    }
}
