/*
 * Drives the BurgerMaster activity under Robolectric and checks the static entry points the native
 * game calls, mostly by reading what the stubbed SDKs write to the Android log through ShadowLog.
 * Each test builds its own activity, but BurgerMaster's static fields (mBillingP,
 * mCallbackManager, mADID) and the static current AccessToken outlive any one activity, so tests
 * that depend on them set them first. Packages registered through install() decide which stubs
 * succeed: Play services, the Facebook app and the packages whose signatures are read. Polling
 * loops with Thread.sleep wait for results that arrive after setup returns.
 */
package com.tornelor.burgermaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BurgerMasterTest {
    /**
     * Matches on the start of each message, so "onResume" also matches a longer "onResume ..."
     * line, and the caller must add a trailing space where a longer value would otherwise match
     * too.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /**
     * Every package installed this way carries one signature of the two bytes {1, 2}, which is why
     * getSignature later reads "0102".
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * setup() runs create, start and resume, so each call gives a new, resumed activity while
     * BurgerMaster's static state carries over from earlier calls.
     */
    private static BurgerMaster start() {
        return Robolectric.buildActivity(BurgerMaster.class).setup().get();
    }

    /**
     * getDeclaredField sees only fields declared on the given type, not inherited ones, so callers
     * pass the class that declares the field, as GLSurfaceView.class for mEGLConfigChooser.
     */
    private static Object field(Class<?> type, Object object, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void launcherStartsTheGameAndItsServices() throws Exception {
        // The store must be registered before the activity exists, because the bind happens while
        // the activity is being set up.
        TestStore.bind();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tornelor.burgermaster");
        assertEquals(BurgerMaster.class.getName(), launch.getComponent().getClassName());
        ActivityController<BurgerMaster> game = Robolectric.buildActivity(BurgerMaster.class, launch).setup();

        Object view = ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view instanceof Cocos2dxGLSurfaceView);
        // The chooser's sizes are read by name in red, green, blue, alpha, depth, stencil order,
        // so the expected {5, 6, 5, 0, 16, 8} means 5-6-5 colour, no alpha, a 16-bit depth buffer
        // and an 8-bit stencil buffer.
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
        // Waits up to 30 × 100 ms = 3 s, because the home interstitial is logged only some time
        // after setup returns.
        for (int i = 0; i < 30 && !logged("SDKAgent", "showInterstitial home"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("SDKAgent", "showInterstitial home"));

        // Launched again from another task: the copy finishes and leaves the running game's billing alone.
        ActivityController<BurgerMaster> copy = Robolectric.buildActivity(BurgerMaster.class, launch);
        // A copy that is not the root of its task must finish during create, and destroying it
        // must not release the billing helper the first game still holds.
        shadowOf(copy.get()).setIsTaskRoot(false);
        assertTrue(copy.create().get().isFinishing());
        copy.destroy();
        assertTrue(BurgerMaster.mBillingP.isInitialized());

        game.pause();
        assertTrue(logged("SDKAgent", "onPause") && logged("MobclickAgent", "onPause"));
        game.stop().destroy();
        // Billing is released only when the activity that set it up is destroyed.
        assertFalse(BurgerMaster.mBillingP.isInitialized());
    }

    @Test
    public void facebookSignInReportsTheAnswer() {
        // The current token is static and other tests set one, so it is cleared so that sign-in
        // actually opens the sign-in screen.
        AccessToken.setCurrentAccessToken(null);
        ShadowActivity game = shadowOf(start());
        BurgerMaster.SNSLogin("facebook");
        // The same sign-in intent is reused for each later answer, since each SNSLogin opens an
        // equal screen under the same request code.
        Intent signIn = game.getNextStartedActivityForResult().intent;
        game.receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in leaves status 2 and no signed-in user.
        assertEquals(2, BurgerMaster.GetSNSLoginStatus());
        assertFalse(BurgerMaster.IsSNSLogin());

        BurgerMaster.SNSLogin("facebook");
        // The LoginManager stub turns the "user_id" extra into a token, so the game then reports
        // status 1 and that id as its open id.
        game.receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("user_id", "1001"));
        assertEquals(1, BurgerMaster.GetSNSLoginStatus());
        assertTrue(BurgerMaster.IsSNSLogin());
        assertEquals("1001", BurgerMaster.GetSNSOpenID());

        // With a valid token already in place, the status stays 1; by now the registration event
        // has also been logged.
        BurgerMaster.SNSLogin("facebook");
        assertEquals(1, BurgerMaster.GetSNSLoginStatus());
        assertTrue(logged("AppEventsLogger", "fb_mobile_complete_registration"));
    }

    @Test
    public void facebookPhotoShareReportsTheAnswer() {
        AccessToken.setCurrentAccessToken(null);
        BurgerMaster activity = start();
        install("com.facebook.katana");
        // With the Facebook app installed but no token, sharing is refused (0); a token valid for
        // another 60 s makes it possible (1).
        assertEquals(0, BurgerMaster.FacebookCanShare());
        AccessToken.setCurrentAccessToken(new AccessToken("1001", new Date(System.currentTimeMillis() + 60000)));
        assertEquals(1, BurgerMaster.FacebookCanShare());

        // A missing image fails at once with status 2; a real file gives 0 while the share screen
        // is open, then 1 on RESULT_OK and 2 on RESULT_CANCELED.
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
        // The price lookup finishes off the test thread and posts back to the main looper, so each
        // of up to 50 rounds runs the looper and then sleeps, about 5 s in all.
        for (int i = 0; i < 50 && BurgerMaster.GetIAPLocalInfo(TestStore.SKU).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(TestStore.PRICE, BurgerMaster.GetIAPLocalInfo(TestStore.SKU));
        // A SKU the store never listed gives an empty string, not null.
        assertEquals("", BurgerMaster.GetIAPLocalInfo("iap_unknown"));

        BurgerMaster.DoBilling(TestStore.SKU, 0.99f);
        assertEquals(TestStore.SKU, store.mBuying);
        // The signature "forged" must be rejected: the purchase ends with status 2 and no iap_user
        // event is logged.
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "forged")
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + TestStore.SKU + "\",\"purchaseToken\":\"t\"}");
        // The result goes back under the request code the activity itself used when it launched
        // the store's buy intent.
        shadowOf(game).callOnActivityResult(shadowOf(game).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, answer);
        assertEquals(2, BurgerMaster.GetBillingStatus());
        assertFalse(logged("AppEventsLogger", "iap_user"));
    }

    @Test
    public void purchaseWithoutAStoreFails() {
        // No store is registered and the bind is refused, so a purchase must fail with status 2
        // and an explanatory toast.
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
        // Without the com.google.android.gms package, an error dialog is shown and the status
        // stays 0; once it is installed, the stub client connects at once, giving 1, and a third
        // call only shows a toast.
        BurgerMaster.GoogleLogin();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(0, BurgerMaster.GoogleLoginStatus());

        install("com.google.android.gms");
        BurgerMaster.GoogleLogin();
        assertEquals(1, BurgerMaster.GoogleLoginStatus());
        BurgerMaster.GoogleLogin();
        assertEquals("You've already logged in Google Play.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsReachTheirServices() {
        start();
        // Level 37 reaches all three analytics services; level 2 reaches UMGameAgent but must not
        // reach Firebase.
        BurgerMaster.umengFinishLv("burgermake_37");
        assertTrue(logged("UMGameAgent", "finishLevel burgermake_37"));
        assertTrue(logged("AppEventsLogger", "fb_mobile_level_achieved Bundle[{LEVEL=burgermake_37}]"));
        assertTrue(logged("FirebaseAnalytics", "burgermake_37 Bundle[{action=level_finish}]"));
        BurgerMaster.umengFinishLv("burgermake_2");
        assertTrue(logged("UMGameAgent", "finishLevel burgermake_2"));
        // The trailing space keeps this from matching a longer level name such as "burgermake_20".
        assertFalse(logged("FirebaseAnalytics", "burgermake_2 "));

        BurgerMaster.sendFBEvent("qiandao_3");
        assertTrue(logged("AppEventsLogger", "fb_mobile_achievement_unlocked Bundle[{DESCRIPTION=qiandao_3}]"));
        BurgerMaster.umengOnEventValue("shop", "item", "cheese", 3);
        assertTrue(logged("MobclickAgent", "onEventValue shop {item=cheese} 3"));
    }

    @Test
    public void rewardedVideoRewardsThePlayer() {
        start();
        assertEquals(1, BurgerMaster.GetVideoADStatus());
        BurgerMaster.PlayVideoAD();
        assertEquals(1, BurgerMaster.GetVideoADPlayStatus());
    }

    @Test
    public void otherAdsReachTheAdSdk() {
        start();
        BurgerMaster.GoogleShowBanner();
        BurgerMaster.GoogleHideBanner();
        // The arguments are passed as width 300, height 250, x 10, y 20, but the log must show "10
        // 20 300 250 main", x and y first.
        BurgerMaster.GoogleShowNative(300, 250, 10, 20);
        BurgerMaster.GoogleHideNative();
        BurgerMaster.GoogleShowInterstitial(0);
        BurgerMaster.GoogleShowMoreGame();
        for (String call : new String[] {"showBanner", "hideBanner", "showNative 10 20 300 250 main", "hideNative",
                "showInterstitial true 1 success", "showInterstitial true 2 success", "showMore"}) {
            // Passing the call as the assertion message makes a failure name the missing log line.
            assertTrue(call, logged("SDKAgent", call));
        }
        // 0, 1 and 2 give pause, win and lose; 7, outside that range, also gives win.
        assertEquals("pause", BurgerMaster.GetInterstitialPage(0));
        assertEquals("win", BurgerMaster.GetInterstitialPage(1));
        assertEquals("lose", BurgerMaster.GetInterstitialPage(2));
        assertEquals("win", BurgerMaster.GetInterstitialPage(7));
    }

    @Test
    public void exitAsksFirst() {
        BurgerMaster game = start();
        BurgerMaster.GoogleExitGame();
        // Each click posts its work to the main looper, so the looper is idled before checking:
        // "No" keeps the game running, "Yes" finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());
        BurgerMaster.GoogleExitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void deviceFacts() throws Exception {
        // mADID is static, so it is preset to "0"; without Play services the id must still be "0"
        // after 300 ms.
        BurgerMaster.mADID = "0";
        start();
        assertEquals("fr", BurgerMaster.GetCurrentPlatformLanguage());
        assertEquals("FR", BurgerMaster.GetCurrentPlatformCountry());
        assertEquals("1.0_1", BurgerMaster.GetPlatformVersion());
        int root = BurgerMaster.GetRootStatus();
        // Either value is accepted, since the answer depends on the host running the test.
        assertTrue(root == 1 || root == 2);
        Thread.sleep(300);
        assertEquals("0", BurgerMaster.GetPlatformUniqueID());

        install("com.google.android.gms");
        start();
        // A second start with Play services installed fetches the stub's random UUID, whose string
        // form is 36 characters; this polls up to 3 s for it.
        for (int i = 0; i < 30 && BurgerMaster.GetPlatformUniqueID().equals("0"); i++) {
            Thread.sleep(100);
        }
        assertEquals(36, BurgerMaster.GetPlatformUniqueID().length());

        // This stays empty until a package with the name installed next is present.
        assertEquals("", BurgerMaster.GetKeyHashes());
        install("mad.moto.racing.bike");
        assertEquals("DKYj4oVfLHXIQq0wL+gg5BtNGX0=\n", BurgerMaster.GetKeyHashes());
        install("cooking.crazy.chef.city");
        // "0102" is the hex form of the {1, 2} signature that install() gives every package.
        assertEquals("0102", BurgerMaster.getSignature());
        assertEquals("02:00:00:00:00:00", BurgerMaster.getMAC(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void storeShareAndLinks() {
        ShadowActivity game = shadowOf(start());
        BurgerMaster.GoogleShare();
        Intent share = game.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Burger Master - Play Free!", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tap market://details?id=com.tornelor.burgermaster to start.",
                share.getStringExtra(Intent.EXTRA_TEXT));

        BurgerMaster.GoogleLike();
        assertEquals("market://details?id=com.tornelor.burgermaster", game.getNextStartedActivity().getDataString());
        assertTrue(logged("AppEventsLogger", "fb_mobile_rate"));
        BurgerMaster.GoogleOpenUrl("https://example.com/menu");
        Intent view = game.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/menu", view.getDataString());
        BurgerMaster.PostMsg("Order up!");
        assertEquals("Order up!", ShadowToast.getTextOfLatestToast());
    }
}
