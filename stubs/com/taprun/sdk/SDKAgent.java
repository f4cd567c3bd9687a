// Stand-in for the Taprun ad SDK: no ad network; calls are logged, a video is ready once onCreate ran.
package com.taprun.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.taprun.sdk.ads.model.AdBase;

public class SDKAgent {
    private static AdListener sAdListener;
    private static boolean sCreated;

    private static void log(String message) {
        Log.d("SDKAgent", message);
    }

    public static void setAdListener(AdListener listener) {
        sAdListener = listener;
    }

    public static void setFacebookAnalytics(boolean enable) {
        log("setFacebookAnalytics " + enable);
    }

    public static void onCreate(Activity activity) {
        sCreated = true;
        log("onCreate");
    }

    public static void onResume(Context context) {
        log("onResume");
    }

    public static void onPause(Context context) {
        log("onPause");
    }

    public static void onDestroy(Context context) {
        log("onDestroy");
    }

    public static void showInterstitial(String page) {
        log("showInterstitial " + page);
    }

    public static void showInterstitial(boolean show, int index, String page) {
        log("showInterstitial " + show + " " + index + " " + page);
    }

    public static boolean hasVideo(String page) {
        return sCreated;
    }

    public static void showVideo(String page) {
        log("showVideo " + page);
        AdBase video = new AdBase("video");
        sAdListener.onRewarded(video);
        sAdListener.onAdClosed(video);
    }

    public static void showBanner(Activity activity) {
        log("showBanner");
    }

    public static void hideBanner(Activity activity) {
        log("hideBanner");
    }

    public static void showNative(Activity activity, int x, int y, int width, int height, String page) {
        log("showNative " + x + " " + y + " " + width + " " + height + " " + page);
    }

    public static void hideNative(Activity activity) {
        log("hideNative");
    }

    public static void showMore() {
        log("showMore");
    }

    public static void showExit(final Activity activity, final ExitListener listener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setPositiveButton("Yes", (dialog, which) -> listener.onExit())
                        .setNegativeButton("No", (dialog, which) -> listener.onNo())
                        .show();
            }
        });
    }

    public static void exit(Context context) {
        log("exit");
        ((Activity) context).finish();
    }
}
