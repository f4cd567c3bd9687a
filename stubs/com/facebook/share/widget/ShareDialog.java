// Stand-in for Facebook's share dialog: opens the share screen for a result; photos can be shared
// when the Facebook app (com.facebook.katana) is installed.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private static final int REQUEST_CODE = 64207;
    private static Activity sActivity;

    public ShareDialog(Activity activity) {
        sActivity = activity;
    }

    /**
     * In this stub canShow ignores the content type and checks for the Facebook app through the
     * last activity passed to a constructor.
     */
    public static boolean canShow(Class<?> contentType) {
        try {
            return sActivity != null && sActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, data -> new Sharer.Result());
    }

    public void show(SharePhotoContent content, Mode mode) {
        Log.d("ShareDialog", "show " + content.getPhotos().size() + " photo(s) " + mode);
        sActivity.startActivityForResult(new Intent("com.facebook.share.SHARE"), REQUEST_CODE);
    }
}
