package com.tornelor.burgermaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.AccessToken;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BurgerMasterTest {
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static BurgerMaster start() {
        return Robolectric.buildActivity(BurgerMaster.class).setup().get();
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

    @Test
    public void facebookSignInReportsTheAnswer() {
        AccessToken.setCurrentAccessToken(null);
        ShadowActivity game = shadowOf(start());
        BurgerMaster.SNSLogin("facebook");
        Intent signIn = game.getNextStartedActivityForResult().intent;
        game.receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals(2, BurgerMaster.GetSNSLoginStatus());
        assertFalse(BurgerMaster.IsSNSLogin());

        BurgerMaster.SNSLogin("facebook");
        game.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("user_id", "1001"));
        assertEquals(1, BurgerMaster.GetSNSLoginStatus());
        assertTrue(BurgerMaster.IsSNSLogin());
        assertEquals("1001", BurgerMaster.GetSNSOpenID());

        BurgerMaster.SNSLogin("facebook");
        assertEquals(1, BurgerMaster.GetSNSLoginStatus());
        assertTrue(logged("AppEventsLogger", "fb_mobile_complete_registration"));
    }

    @Test
    public void facebookPhotoShareReportsTheAnswer() {
        AccessToken.setCurrentAccessToken(null);
        BurgerMaster activity = start();
        install("com.facebook.katana");
        assertEquals(0, BurgerMaster.FacebookCanShare());
        AccessToken.setCurrentAccessToken(new AccessToken("1001", new Date(System.currentTimeMillis() + 60000)));
        assertEquals(1, BurgerMaster.FacebookCanShare());

        BurgerMaster.FacebookShare("missing.png", "Burger Master");
        assertEquals(2, BurgerMaster.GetFacebookShareStatus());
        ShadowActivity game = shadowOf(activity);
        BurgerMaster.FacebookShare("share.png", "Burger Master");
        assertEquals(0, BurgerMaster.GetFacebookShareStatus());
        Intent share = game.getNextStartedActivityForResult().intent;
        game.receiveResult(share, Activity.RESULT_OK, new Intent());
        assertEquals(1, BurgerMaster.GetFacebookShareStatus());
        BurgerMaster.FacebookShare("share.png", "Burger Master");
        game.receiveResult(share, Activity.RESULT_CANCELED, null);
        assertEquals(2, BurgerMaster.GetFacebookShareStatus());
    }

    @Test
    public void purchaseLoadsPricesAndChecksTheSignature() throws Exception {
        TestStore store = TestStore.bind();
        BurgerMaster game = start();
        for (int i = 0; i < 50 && BurgerMaster.GetIAPLocalInfo(TestStore.SKU).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(TestStore.PRICE, BurgerMaster.GetIAPLocalInfo(TestStore.SKU));
        assertEquals("", BurgerMaster.GetIAPLocalInfo("iap_unknown"));

        BurgerMaster.DoBilling(TestStore.SKU, 0.99f);
        assertEquals(TestStore.SKU, store.mBuying);
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "forged")
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + TestStore.SKU + "\",\"purchaseToken\":\"t\"}");
        shadowOf(game).callOnActivityResult(shadowOf(game).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, answer);
        assertEquals(2, BurgerMaster.GetBillingStatus());
        assertFalse(logged("AppEventsLogger", "iap_user"));
    }

    @Test
    public void purchaseWithoutAStoreFails() {
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        start();
        BurgerMaster.DoBilling(TestStore.SKU, 0.99f);
        assertEquals(2, BurgerMaster.GetBillingStatus());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));
    }

    @Test
    public void googlePlaySignInNeedsPlayServices() {
        start();
        BurgerMaster.GoogleLogin();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, BurgerMaster.GoogleLoginStatus());

        install("com.google.android.gms");
        BurgerMaster.GoogleLogin();
        assertEquals(1, BurgerMaster.GoogleLoginStatus());
        BurgerMaster.GoogleLogin();
        assertEquals("You've already logged in Google Play.", ShadowToast.getTextOfLatestToast());
    }
}
