package com.tornelor.burgermaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BurgerMasterTest {
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    private static Object field(Class<?> type, Object object, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void launcherStartsTheGameAndItsServices() throws Exception {
        TestStore.bind();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tornelor.burgermaster");
        assertEquals(BurgerMaster.class.getName(), launch.getComponent().getClassName());
        ActivityController<BurgerMaster> game = Robolectric.buildActivity(BurgerMaster.class, launch).setup();

        Object view = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof Cocos2dxGLSurfaceView);
        Object chooser = field(GLSurfaceView.class, view, "mEGLConfigChooser");
        int[] sizes = new int[6];
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = (Integer) field(chooser.getClass(), chooser, names[i]);
        }
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);

        assertTrue(logged("SDKAgent", "onCreate"));
        assertTrue(logged("UMConfigure", "init 1"));
        assertNotNull(BurgerMaster.mCallbackManager);
        assertTrue(BurgerMaster.mBillingP.isInitialized());
        assertTrue(logged("SDKAgent", "onResume") && logged("MobclickAgent", "onResume"));
        for (int i = 0; i < 30 && !logged("SDKAgent", "showInterstitial home"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("SDKAgent", "showInterstitial home"));

        game.pause();
        assertTrue(logged("SDKAgent", "onPause") && logged("MobclickAgent", "onPause"));
        game.stop().destroy();
        assertFalse(BurgerMaster.mBillingP.isInitialized());
    }
}
