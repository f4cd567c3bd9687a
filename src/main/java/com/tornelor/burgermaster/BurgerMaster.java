/*
 * Runs a Cocos2d-x game inside an Android activity and connects it to platform services: Facebook
 * login, sharing and event logging, Google Play billing, a Google Games API client, the SDKAgent
 * ad SDK, and Umeng and Firebase analytics. onCreate stores the activity in static fields,
 * registers the SDK callbacks, and starts billing, the advertising-ID lookup and the Games client.
 * The public static methods depend on those fields. Most asynchronous outcomes are written into
 * static int status fields that the caller reads back through getters. A finished purchase is the
 * exception: it is pushed to the native IAPSuccessCallBackAndroid on the GL thread. The lifecycle
 * overrides forward resume, pause, destroy and activity results to the SDKs.
 */
package com.tornelor.burgermaster;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taprun.sdk.AdListener;
import com.taprun.sdk.ExitListener;
import com.taprun.sdk.SDKAgent;
import com.taprun.sdk.ads.model.AdBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Acts as the single game activity and also as the Games client's connection listener. Its
 * callbacks write mGoogleLoginStatus, and GoogleLoginStatus returns that value.
 */
public class BurgerMaster extends Cocos2dxActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created in InitBillData during onCreate and released in onDestroy. DoBilling uses it only
     * after mIAPIsInit becomes true.
     */
    protected static BillingProcessor mBillingP;
    /**
     * Set to false before the processor is created and to true in onBillingInitialized. While it
     * is false, DoBilling refuses to purchase and reports failure.
     */
    private static boolean mIAPIsInit;
    /**
     * Purchase state read by GetBillingStatus: 0 while a purchase is requested, 1 after
     * onProductPurchased, 2 after a billing error or when billing was not ready.
     */
    public static int mIAPStatus;
    /**
     * 1 after the Games client connects, 0 after suspension or a failed connection.
     */
    public static int mGoogleLoginStatus;
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Both point to the same activity and are assigned only when onCreate passes the task-root
     * check. The static methods dereference them without null checks, so calling those methods
     * before onCreate throws.
     */
    private static Cocos2dxActivity mInstance;
    private static Context mContext;
    /**
     * Facebook login state: 0 while a login is pending, 1 when logged in, 2 when the login was
     * cancelled or failed.
     */
    public static int mSNSLoginStatus = 0;

    public static Boolean mIsLoginFromLB = false;
    public static Boolean mIsAutoLogin = true;

    /**
     * Prefix for Play Store deep links, used by share and viewInMarket.
     */
    public static final String GOOGLE_MARKET_PREFIX = "market://details?id=";
    public static AppEventsLogger mFBLog = null;
    public static CallbackManager mCallbackManager = null;
    public static ShareDialog mShareDialog;
    public static String mMacAddress = "";
    /**
     * Cache for getSignature. An empty value means the signature has not been computed yet or the
     * lookup failed.
     */
    public static String mSignature = "";
    /**
     * Holds "0" until the background thread in getADID stores the advertising ID.
     */
    public static String mADID = "0";
    /**
     * Set when the raw billing service binds and cleared when it disconnects. onDestroy unbinds
     * only while this is non-null.
     */
    public IInAppBillingService mService = null;
    public ServiceConnection mServiceConn = null;
    /**
     * Facebook share state: 0 while the dialog is open, 1 on success, 2 on cancel, error, or when
     * sharing could not start.
     */
    public static int mShareStatus = 0;

    /**
     * Maps a SKU id to its store listing. It is filled from a background thread started in
     * onBillingInitialized. An absent key makes GetIAPLocalInfo return "" and stops the native
     * purchase callback for that SKU.
     */
    public static Map<String, SkuDetails> mSkuDetailsMap;
    /**
     * mMoney and mIapStr record the amount and product of the most recent DoBilling call.
     */
    public static double mMoney;
    public static String mIapStr;

    /**
     * 1 when the ad SDK reports a "main" video ready, otherwise 0. GetVideoADStatus recomputes it
     * on every call.
     */
    public static int sVideoADStatus;
    /**
     * Set to 0 by PlayVideoAD and to 1 only when a rewarded video ad fires onRewarded.
     */
    public static int sVideoADPlayStatus;

    /**
     * Initializes in a fixed order: base activity, task-root check, static references, ad SDK,
     * Umeng, Facebook, Firebase, then billing, the advertising ID and the Games client.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);

        super.onCreate(savedInstanceState);

        // A second instance that is not the root of its task finishes at once and skips all setup.
        // The static fields then keep pointing at the first instance.
        if (!isTaskRoot()){
            finish();
            return;
        }

        // Every static entry point below relies on these two references.
        mInstance = this;
        mContext = this;

        // Only onRewarded acts. Any other video outcome, such as closing the ad early, leaves
        // sVideoADPlayStatus at 0.
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase adBase) {

            }

            @Override
            public void onAdNoFound(AdBase adBase) {

            }

            @Override
            public void onAdError(AdBase adBase, String s, Exception e) {

            }

            @Override
            public void onRewarded(AdBase adBase) {
                if (adBase.type.equals("video")) {
                    BurgerMaster.sVideoADPlayStatus = 1;
                }
            }

            @Override
            public void onAdClicked(AdBase adBase) {

            }

            @Override
            public void onAdClosed(AdBase adBase) {

            }
        });

        SDKAgent.setFacebookAnalytics(true);
        // The listener is registered before SDKAgent.onCreate.
        SDKAgent.onCreate(mInstance);

        // A one-shot Timer shows the "home" interstitial about 1000 ms after launch. It runs on
        // the Timer's own thread, not the UI thread.
        TimerTask task = new TimerTask() {
            public void run() {
                SDKAgent.showInterstitial("home");
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 1000);

        UMConfigure.init(mInstance, UMConfigure.DEVICE_TYPE_PHONE,"");

        // Facebook is set up only on API 15 and above. On older devices mFBLog, mCallbackManager
        // and mShareDialog stay null, so every later use checks them for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mFBLog = AppEventsLogger.newLogger(this);
            mCallbackManager = CallbackManager.Factory.create();
            // The login result arrives asynchronously through onActivityResult and
            // mCallbackManager. It only updates mSNSLoginStatus.
            LoginManager.getInstance().registerCallback(mCallbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            mSNSLoginStatus = 1;
                        }

                        @Override
                        public void onCancel() {
                            mSNSLoginStatus = 2; //login canceled.
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            mSNSLoginStatus = 2;
                        }
                    });

            mShareDialog = new ShareDialog(this);

            // Share results reach mShareStatus through the same callback manager, so
            // onActivityResult must keep forwarding to it.
            mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    mShareStatus = 1;
                }

                @Override
                public void onCancel() {
                    mShareStatus = 2;
                }

                @Override
                public void onError(FacebookException error) {
                    mShareStatus = 2;
                }
            });
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // InitBillData needs mInstance, which is set above. InitGooglePlus only builds the client;
        // connecting happens later in GoogleLogin.
        InitBillData();

        getADID();

        InitGooglePlus();
    }

    /**
     * Requests an EGL config of RGB 5-6-5 with no alpha, a 16-bit depth buffer and an 8-bit
     * stencil buffer.
     */
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // BurgerMaster should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    /**
     * Does nothing when the logger was never created, for example below API 15.
     */
    public static void FBLogEvent(String eventName) {
        if (mFBLog != null) mFBLog.logEvent(eventName);
    }

    /**
     * Counts as logged in only while a current Facebook access token exists and has not expired.
     */
    public static boolean IsSNSLogin() {
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
    }

    /**
     * Resets the status to 0 first. With no valid token it starts the login on the UI thread, and
     * the callback later sets 1 or 2. With a valid token it sets 1 at once and logs a registration
     * event.
     */
    public static void SNSLogin(String snsType) {
        mSNSLoginStatus = 0;
        if(!IsSNSLogin()) {
            mInstance.runOnUiThread(new Runnable() {
                public void run() {
                        LoginManager.getInstance().logInWithReadPermissions(mInstance,Arrays.asList("public_profile"));
                }
            });
        } else {
            mSNSLoginStatus = 1;
            if (mFBLog != null) {
                Bundle parameters = new Bundle();
                parameters.putString("REGISTRATION_METHOD", "facebook_login");
                mFBLog.logEvent("fb_mobile_complete_registration", parameters);
            }
        }
    }

    /**
     * Returns the Facebook user id, or "0" when no valid token exists.
     */
    public static String GetSNSOpenID() {
        String id = "0";
        if (IsSNSLogin()) {
            id = AccessToken.getCurrentAccessToken().getUserId();
        }
        return id;
    }

    public static int GetSNSLoginStatus() {
        return mSNSLoginStatus;
    }

    /**
     * Returns 1 only when there is a valid login, a share dialog exists and photo sharing can be
     * shown; otherwise 0.
     */
    public static int FacebookCanShare() {
        return IsSNSLogin() && mShareDialog != null && ShareDialog.canShow(SharePhotoContent.class) ? 1 : 0;
    }

    public static int GetFacebookShareStatus() {
        return mShareStatus;
    }

    /**
     * Reports 2 immediately when photo sharing cannot be shown or the asset does not decode.
     * Otherwise it sets 0, opens the dialog, and the share callback sets the final status.
     */
    public static void FacebookShare(String image, String message) {
        if (mShareDialog == null || !ShareDialog.canShow(SharePhotoContent.class)) {
            mShareStatus = 2;
            return;
        }

        Bitmap imageBitmap = null;
        // The image argument is a path inside the app's assets. The stream closes automatically,
        // and any exception leaves imageBitmap null, which leads to status 2.
        try (InputStream stream = getContext().getAssets().open(image)) {
            imageBitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
        }

        if (imageBitmap == null) {
            mShareStatus = 2;
            return;
        }

        mShareStatus = 0;

        SharePhoto photo = new SharePhoto.Builder().setBitmap(imageBitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
        mShareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Looks up the advertising ID on a new thread because getAdvertisingIdInfo blocks. On any
     * failure mADID stays "0".
     */
    private void getADID() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = null;
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    }

                    if (adInfo != null) {
                        mADID = adInfo.getId();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns "" when the Wi-Fi connection info has no MAC or the lookup throws.
     */
    public static String getMAC(Context context) {
        try {
            String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            if (mac == null)
                mac = "";

            return mac;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String GetCurrentPlatformLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String GetCurrentPlatformCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Returns the advertising ID, or "0" while the lookup is still running or after it failed.
     */
    public static String GetPlatformUniqueID() {
        return mADID;
    }

    /**
     * Builds "versionName_versionCode", for example version "1.2" with code 15 gives "1.2_15".
     * Returns "" if the package lookup throws.
     */
    public static String GetPlatformVersion() {
        String version = "";
        try {
            String pkName = mInstance.getPackageName();
            version = mInstance.getPackageManager().getPackageInfo(pkName, 0).versionName
                    + "_" + mInstance.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception ex) {
        }

        return version;
    }

    /**
     * For each signing certificate of a hard-coded package, computes a SHA-1 digest,
     * Base64-encodes it with DEFAULT flags (which end it with a newline), and concatenates the
     * results. Returns "" if that package is not installed.
     */
    public static String GetKeyHashes() {
        String result = "";

        try {
            String pkName = "mad.moto.racing.bike";
            PackageInfo info = mInstance.getPackageManager().getPackageInfo(
                    pkName,
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                result += Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (Exception ex) {}

        return result;
    }

    /**
     * Concatenates the hex form of each signing certificate of a hard-coded package. A failed
     * lookup leaves the cache empty, so the next call tries again.
     */
    public static String getSignature() {
        if (mSignature.length() == 0) {
            try {
                StringBuilder builder = new StringBuilder();
                String pkName = "cooking.crazy.chef.city";
                PackageInfo info = mInstance.getPackageManager().getPackageInfo(
                        pkName,
                        PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    builder.append(signature.toCharsString());
                }
                mSignature = builder.toString();
            } catch (Exception ex) {
            }
        }
        return mSignature;
    }

    /**
     * Opens the URL with ACTION_VIEW. A parse failure or no matching app is swallowed silently.
     */
    public static void GoogleOpenUrl(String str) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
            mInstance.startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * A tri-state cache for isRootSystem. It starts as unknown and becomes disabled or enabled
     * after the first check.
     */
    private static final int kSystemRootStateUnknow = 0;
    private static final int kSystemRootStateDisable = 1;
    private static final int kSystemRootStateEnable = 2;
    private static int systemRootState = kSystemRootStateUnknow;

    /**
     * On the first call, looks for an "su" file in five system directories and caches the result.
     * For example, if /system/xbin/su exists, the state becomes enabled and the method returns
     * true. Later calls return the cached answer without touching the file system.
     */
    private static boolean isRootSystem() {
        if (systemRootState == kSystemRootStateEnable) {
            return true;
        } else if (systemRootState == kSystemRootStateDisable) {
            return false;
        }

        File f = null;
        String kSuSearchPaths[] = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

        try {
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    systemRootState = kSystemRootStateEnable;
                    return true;
                }
            }
        } catch (Exception e) {
        }

        systemRootState = kSystemRootStateDisable;
        return false;
    }

    /**
     * Because isRootSystem runs first, the result is always 1 (no su found) or 2 (su found), never
     * 0.
     */
    public static int GetRootStatus() {
        isRootSystem();
        return systemRootState;
    }

    /**
     * Returns false for any result other than SUCCESS. When the user can fix the problem, it also
     * shows Google's error dialog with request code 9000.
     */
    public static boolean checkPlayServices() {
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(mInstance);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(mInstance, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    public void connected() {
        mGoogleLoginStatus = 1;
    }

    /**
     * Builds the Games API client with this activity as both listeners. It does not connect;
     * GoogleLogin does that.
     */
    public void InitGooglePlus() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .build();
    }

    public void onConnected(Bundle connectionHint) {
        connected();
    }

    public void onConnectionSuspended(int cause) {
        BurgerMaster.mGoogleLoginStatus = 0;
    }


    /**
     * Clears the status. If a resolution exists, it starts the resolution activity with request
     * code 6001. If the intent cannot be sent, it retries connect.
     */
    public void onConnectionFailed(ConnectionResult result) {
        mGoogleLoginStatus = 0;
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, 6001);
            } catch (IntentSender.SendIntentException e) {
                if (!mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            } catch (Exception ex) {
            }
        }
    }

    public static Boolean GetIsAutoLogin() {
        return false;
    }

    /**
     * Runs on the UI thread. If the client is already connected it only shows a toast. Otherwise
     * it connects only when Play services are available, and onConnected or onConnectionFailed
     * later sets the status.
     */
    public static void GoogleLogin() {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Boolean isConnected = false;
                if (mGoogleApiClient.isConnected()) {
                    isConnected = true;
                } else {
                    if (BurgerMaster.checkPlayServices()) {
                        mGoogleApiClient.connect();
                    }
                }

                if (isConnected) {
                    Toast.makeText(mContext, "You've already logged in Google Play.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void GoogleLogout() {

    }

    public static void AutoLogin(Boolean bAutoLogin) {

    }

    public static int GoogleLoginStatus() {
        return mGoogleLoginStatus;
    }

    /**
     * Recomputed on every call: 1 when the ad SDK has a "main" video ready, otherwise 0.
     */
    public static int GetVideoADStatus() {
        sVideoADStatus = 0; //prepairing;

        if (SDKAgent.hasVideo("main")) {
            sVideoADStatus = 1; //ready
        }

        return sVideoADStatus;
    }

    public static int GetVideoADPlayStatus() {
        return sVideoADPlayStatus;
    }

    /**
     * Resets both video statuses before showing the ad. The play status becomes 1 only if
     * onRewarded later fires for a video.
     */
    public static void PlayVideoAD() {
        sVideoADStatus = 0; //prepairing;
        sVideoADPlayStatus = 0; //prepairing;

        SDKAgent.showVideo("main");
    }

    /**
     * Sends a Umeng event with a one-entry attribute map, for example key "item" and value "coin",
     * and num as the counted value. The inputs are also echoed to stdout.
     */
    public static void umengOnEventValue(String eventID, String key, String value, int num) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);

        System.out.println("===========================");
        System.out.println(eventID);
        System.out.println(key);
        System.out.println(value);
        System.out.println(num);
        System.out.println("===========================");

        MobclickAgent.onEventValue(mInstance, eventID, map, num);
    }

    public static void umengStartLv(String level) {
        UMGameAgent.startLevel(level);

        System.out.println("====umengStartLv====");
        System.out.println(level);
        System.out.println("====umengStartLv====");
    }

    public static void umengFailLv(String level, String reason) {
        UMGameAgent.failLevel(level);

        System.out.println("====umengFailLv====");
        System.out.println(level);
        System.out.println("====umengFailLv====");
    }

    /**
     * Reports the level to Umeng and logs the level name as a Facebook event. Two specific levels
     * also send standard Facebook events.
     */
    public static void umengFinishLv(String level) {
        UMGameAgent.finishLevel(level);

        System.out.println("====umengFinishLv====");
        System.out.println(level);
        System.out.println("====umengFinishLv====");

        FBLogEvent(level);
        if (mFBLog != null) {
            if (level.equals("burgermake_24")) {
                Bundle params = new Bundle();
                params.putString("DESCRIPTION", level);
                mFBLog.logEvent("fb_mobile_achievement_unlocked", params);
            }

            if (level.equals("burgermake_37")) {
                Bundle params = new Bundle();
                params.putString("LEVEL", level);
                mFBLog.logEvent("fb_mobile_level_achieved", params);
            }
        }

        // burgermake - 1 / 37 / 100
        if (//=====================Burger Master=====================
                level.equals("burgermake_1") ||
                        level.equals("burgermake_37") ||
                        level.equals("burgermake_100") ||

                        //=====================Ramen=====================
                        level.equals("ramen_1") ||
                        level.equals("ramen_25") ||
                        level.equals("ramen_50") ||

                        //=====================Mexican Taco=====================
                        level.equals("mexicantaco_1") ||
                        level.equals("mexicantaco_25") ||
                        level.equals("mexicantaco_50") ||

                        //=====================Donuts=====================
                        level.equals("donuts_1") ||
                        level.equals("donuts_25") ||
                        level.equals("donuts_50") ||

                        //=====================Pizza=====================
                        level.equals("pizza_1") ||
                        level.equals("pizza_25") ||
                        level.equals("pizza_50") ||

                        //=====================Chicken=====================
                        level.equals("chicken_1") ||
                        level.equals("chicken_25") ||
                        level.equals("chicken_50") ||

                        //=====================Frozen=====================
                        level.equals("frozen_1") ||
                        level.equals("frozen_25") ||
                        level.equals("frozen_50") ||

                        //=====================China=====================
                        level.equals("china_1") ||
                        level.equals("china_25") ||
                        level.equals("china_50") ||

                        //=====================Cocktail=====================
                        level.equals("cocktail_1") ||
                        level.equals("cocktail_25") ||
                        level.equals("cocktail_50") ||

                        //=====================Fish House=====================
                        level.equals("fishhouse_1") ||
                        level.equals("fishhouse_25") ||
                        level.equals("fishhouse_50")
                ) {
            // Firebase failures are swallowed so a logging error cannot break level completion.
            try {
                Bundle params = new Bundle();
                params.putString("action", "level_finish");
                mFirebaseAnalytics.logEvent(level, params);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Also logs "level_" plus the number to Facebook, so level 7 becomes "level_7".
     */
    public static void umengSetPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);

        System.out.println("====umengSetPlayerLevel====");
        System.out.println(level);
        System.out.println("====umengSetPlayerLevel====");

        FBLogEvent("level_" + level);
    }

    public static void umengPay(float amount, String itemId, int itemCount) {
        // Passes the amount, item and count to Umeng, with fixed values 1.0 and 1 for the last two
        // arguments.
        UMGameAgent.pay(amount, itemId, itemCount, 1.0, 1);

        System.out.println("====umengPay====");
        System.out.println(amount);
        System.out.println(itemId);
        System.out.println(itemCount);
        System.out.println("====umengPay====");
    }

    public static void umengUse(String itemId, int itemCount) {
        UMGameAgent.use(itemId, itemCount, 1.0);

        System.out.println("====umengUse====");
        System.out.println(itemId);
        System.out.println(itemCount);
        System.out.println("====umengUse====");
    }

    /**
     * Always logs the given name. "qiandao_3" also sends a Facebook achievement event.
     */
    public static void sendFBEvent(String eventName) {
        FBLogEvent(eventName);
        if (mFBLog != null) {
            if (eventName.equals("qiandao_3")) {
                Bundle params = new Bundle();
                params.putString("DESCRIPTION", eventName);
                mFBLog.logEvent("fb_mobile_achievement_unlocked", params);
            }
        }
    }

    public static void LoadCurrentPlayerScores() {}

    public static void LoadAllPlayerScores() {}

    public static void GoogleUploadLB(int Boss, int Enemy){}
    public static void GoogleLB() {}
    /**
     * Implemented in the game's native library. DoBillingCallBack queues it on the Cocos2d-x GL
     * thread, which billing callbacks are not on.
     */
    public static native void IAPSuccessCallBackAndroid(String productId, String purchase_token);

    public static void DoBillingCallBack(final String productId,final  String purchase_token){
        mInstance.runOnGLThread(new Runnable() {
            public void run() {
                IAPSuccessCallBackAndroid(productId, purchase_token);
            }
        });
    }

    /**
     * Returns the store's localized price text, or "" when the SKU's details have not been loaded.
     */
    public static String GetIAPLocalInfo(String productID)
    {
        SkuDetails details = mSkuDetailsMap.get(productID);
        return details != null ? details.priceText : "";
    }

    /**
     * Starts two billing paths. A raw binding to the Play billing service stores mService, while
     * the BillingProcessor handles initialization, SKU details and purchases.
     */
    public void InitBillData() {
        mSkuDetailsMap = new HashMap<String, SkuDetails>();

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };

        // The service intent gets an explicit package because newer Android versions reject
        // implicit intents for binding services.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");

        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);


        mIAPIsInit = false;
        // The handler updates mIAPStatus and, for a completed purchase, notifies the native side.
        mBillingP = new BillingProcessor(this, mInstance.getString(R.string.base64EncodedPublicKey), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Consumes the product right after purchase so it can be bought again.
                if (mBillingP.isPurchased(productId)) {
                    mBillingP.consumePurchase(productId);
                }
                mIAPStatus = 1;
                String signature = details.purchaseInfo.signature;
                String signData = details.purchaseInfo.responseData;
                SkuDetails skuDetails = mSkuDetailsMap.get(productId);
                String purchaseToken = details.purchaseInfo.purchaseData.purchaseToken;

                // Forwards to the native side only when the SKU's details were loaded into
                // mSkuDetailsMap. A purchase made before the background fetch stored that SKU
                // still sets mIAPStatus to 1 but is not forwarded.
                if (skuDetails != null) {
                    DoBillingCallBack(productId, purchaseToken);
                }

                FBLogEvent("iap_user");
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                mIAPStatus = 2;
            }

            // Fetches listing details one SKU at a time on a new thread. mIAPIsInit becomes true
            // right away, before any details are stored.
            @Override
            public void onBillingInitialized() {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            ArrayList<String> skuList = new ArrayList<>();
                            skuList.add("iap_coin_1");
                            skuList.add("iap_coin_2");
                            skuList.add("iap_coin_3");
                            skuList.add("iap_coin_4");
                            skuList.add("iap_coin_5");
                            skuList.add("iap_gems_1");
                            skuList.add("iap_gems_2");
                            skuList.add("iap_gems_3");
                            skuList.add("iap_gems_4");
                            skuList.add("iap_gems_5");
                            skuList.add("iap_gift_half_1");
                            skuList.add("iap_gift_1");
                            skuList.add("iap_gift_half_2");
                            skuList.add("iap_gift_2");
                            skuList.add("iap_gift_half_3");
                            skuList.add("iap_gift_3");
                            skuList.add("iap_gift_half_4");
                            skuList.add("iap_gift_4");
                            skuList.add("iap_cake_1");
                            skuList.add("iap_cake_2");
                            skuList.add("iap_riceball_1");
                            skuList.add("iap_riceball_2");
                            skuList.add("iap_ramen_autocooker_half_1"); // Ramen
                            skuList.add("iap_ramen_autocooker_1");
                            skuList.add("iap_ramen_autocooker_half_2");
                            skuList.add("iap_ramen_autocooker_2");
                            skuList.add("iap_coin_6");
                            skuList.add("iap_gems_6");
                            skuList.add("iap_mexico_tres_leche_cake_1"); // Mexican Taco
                            skuList.add("iap_mexico_tres_leche_cake_2");
                            skuList.add("iap_mexico_auto_cooker");
                            skuList.add("iap_mexico_auto_toaster_1");
                            skuList.add("iap_mexico_auto_tortilla_toaster_1");
                            skuList.add("iap_coin_7");
                            skuList.add("iap_gems_7");
                            skuList.add("iap_remove_ads"); // Donuts
                            skuList.add("iap_donuts_lollipop_1");
                            skuList.add("iap_donuts_lollipop_2");
                            skuList.add("iap_donuts_auto_cooker");
                            skuList.add("iap_donuts_seed");
                            skuList.add("iap_pizza_panna_cotta_1"); // Pizza
                            skuList.add("iap_pizza_panna_cotta_2");
                            skuList.add("iap_vip_0");
                            skuList.add("iap_svip_0");
                            skuList.add("iap_chicken_auto_cooker"); // Chicken
                            skuList.add("iap_chicken_pudding_1");
                            skuList.add("iap_chicken_pudding_2");
                            skuList.add("iap_first_time_deal");
                            skuList.add("iap_frozen_jellies_1"); // Frozen
                            skuList.add("iap_frozen_jellies_2");
                            skuList.add("iap_china_candieds_1"); // China
                            skuList.add("iap_china_candieds_2");
                            skuList.add("iap_china_auto_cooker");
                            skuList.add("iap_frozen_jellies_3");
                            skuList.add("iap_cocktail_caviar_1"); // Cocktail
                            skuList.add("iap_cocktail_caviar_2");
                            skuList.add("iap_five_day_comeback");
                            skuList.add("iap_fishhouse_caviar_sushi_1"); // Fish House
                            skuList.add("iap_fishhouse_caviar_sushi_2");
                            skuList.add("iap_fishhouse_auto_cooker");

                            // SKUs without details are skipped. An exception ends the loop, so the
                            // remaining SKUs stay absent from the map.
                            for (int i = 0; i < skuList.size(); i++) {
                                String sku = skuList.get(i);
                                if (mBillingP != null) {
                                    SkuDetails skuDetails = mBillingP.getPurchaseListingDetails(sku);
                                    if (skuDetails != null) {
                                        mSkuDetailsMap.put(sku, skuDetails);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();
                mIAPIsInit = true;
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }
        });

        // Must come last, after the handler is in place, because onBillingInitialized is delivered
        // through that handler.
        mBillingP.initialize();
    }

    /**
     * Resets the status and records the request. When billing is ready it starts the purchase
     * flow. Otherwise it sets 2 at once and shows a toast only if the billing service itself is
     * unavailable.
     */
    public static void DoBilling(String productId, float money) {
        mIAPStatus = 0;
        mMoney = money;
        mIapStr = productId;

        if (mIAPIsInit) {
            mBillingP.purchase(mInstance, productId);
        } else {
            if (!BillingProcessor.isIabServiceAvailable(mInstance)) {
                mInstance.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "In-app billing service is unavailable, please upgrade Android Market/Play to new version.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            mIAPStatus = 2;
        }
    }

    public static int GetBillingStatus() {
        return mIAPStatus;
    }

    /**
     * Shows the toast on the UI thread so any thread can call this.
     */
    public static void PostMsg(final String msg) {
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void share(Context context, String shareTitle) {
        String packageUrl = GOOGLE_MARKET_PREFIX + context.getPackageName();
        final String tmpl = "%s - Play Free!";
        String subject = tmpl.replace("%s", shareTitle);

        final String tmpl2 = "Tap %u to start.";
        String text = tmpl2.replace("%u", packageUrl);

        // Fire a share intent
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {}
    }

    public static void GoogleShare() {
        share(mContext, mInstance.getString(R.string.app_name));
    }

    /**
     * originPackageName selects the store page. A non-null packageName restricts which app may
     * handle the link.
     */
    public static void viewInMarket(Context context, String originPackageName, String packageName) {
        // Fire an intent to view in app store
        String url = GOOGLE_MARKET_PREFIX + originPackageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        if (packageName != null) {
            intent.setPackage(packageName);
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Ignore
        }
    }

    /**
     * Opens this app's store page and logs a rate event with a maximum rating value of 5.
     */
    public static void GoogleLike() {
        viewInMarket(mContext, mInstance.getPackageName(), null);

        FBLogEvent("rate_us");
        if (mFBLog != null) {
            Bundle params = new Bundle();
            params.putString("CONTENT_TYPE", "rate_us");
            params.putInt("MAX_RATING_VALUE", 5);
            mFBLog.logEvent("fb_mobile_rate", params);
        }
    }

    /**
     * Shows the ad SDK's exit dialog. Confirming calls SDKAgent.exit, and declining does nothing.
     */
    public static void GoogleExitGame() {
        SDKAgent.showExit(mInstance, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(mContext);
            }

            @Override
            public void onNo() {

            }
        });
    }

    public static void GoogleShowMoreGame() {
        SDKAgent.showMore();
    }

    public static void GoogleShowBanner() {
        SDKAgent.showBanner(mInstance);
    }

    public static void GoogleHideBanner() {
        SDKAgent.hideBanner(mInstance);
    }

    /**
     * The SDK takes position before size, so the arguments are reordered to x, y, width, height.
     */
    public static void GoogleShowNative(int nWidth, int nHeight, int nXPos, int nYPos) {
        SDKAgent.showNative(mInstance, nXPos, nYPos, nWidth, nHeight, "main");
    }

    public static void GoogleHideNative() {
        SDKAgent.hideNative(mInstance);
    }

    /**
     * Maps 0 to "pause", 1 to "win" and 2 to "lose". Any other value keeps the default "win".
     */
    public static String GetInterstitialPage(int nStatus) {
        String strPageType = "win";

        switch (nStatus) {
            case 0:
                strPageType = "pause";
                break;
            case 1:
                strPageType = "win";
                break;
            case 2:
                strPageType = "lose";
                break;
        }

        return strPageType;

    }

    /**
     * Calls showInterstitial twice with fixed arguments, whatever nStatus is.
     */
    public static void GoogleShowInterstitial(int nStatus) {
        SDKAgent.showInterstitial(true, 1, "success");
        SDKAgent.showInterstitial(true, 2, "success");
    }

    /**
     * These player and leaderboard queries return fixed empty strings or zeros.
     */
    public static String GetCurrentDisplayName(){return "";}
    public static String GetCurrentPlayerID(){return "";}
    public static String GetCurrentPlayerICONURL(){return "";}

    public static int GetCurrentPlayerScore(int index){return 0;}
    public static int GetCurrentPlayerRank(int index){return 0;}

    public static String getLeaderboardId(int index){return "";}
    public static void loadCurrentPlayerScores(String input){}

    public static int GetPlayerScoresListCount(int index){return 0;}
    public static int GetPlayerRank(int index0, int index1) {return 0;}

    public static int GetPlayerScore(int index0, int index1){return 0;}
    public static String GetPlayerPlayerID(int index0, int index1){return "";}
    public static String GetPlayerName(int index0, int index1){return "";}
    public static String GetPlayerICON(int index0, int index1){return "";}
    public static String GetHackerCode() {
        return "023320023320000";
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Forwards resume and pause to the ad SDK and Umeng after the base class handles them.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SDKAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SDKAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only the instance stored in mInstance tears down the ad SDK and billing. A duplicate that
     * finished early in onCreate skips both. The raw billing service is unbound only while
     * mService is set.
     */
    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            SDKAgent.onDestroy(this);

            if (mBillingP != null) {
                mBillingP.release();
            }
        }

        if (mService != null) {
            unbindService(mServiceConn);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Forwards the result first to the Facebook callback manager, which completes login and share,
     * and then offers it to the billing processor. The base class receives the result in both
     * cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (mBillingP.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }
}
