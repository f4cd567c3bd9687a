// Stand-in for Facebook sign-in: opens the sign-in screen for a result; an answer with the user's id
// (extra "user_id") signs that user in for 60 days.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    /**
     * Tokens made here always expire 60 days later; the real SDK takes the expiry from the login
     * answer.
     */
    private static final long VALIDITY_MS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, data -> {
            String userId = data == null ? null : data.getStringExtra("user_id");
            if (userId == null) {
                return null;
            }
            AccessToken token = new AccessToken(userId, new Date(System.currentTimeMillis() + VALIDITY_MS));
            AccessToken.setCurrentAccessToken(token);
            return new LoginResult(token);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d("LoginManager", "logInWithReadPermissions " + permissions);
        activity.startActivityForResult(new Intent("com.facebook.login.LOGIN"), REQUEST_CODE);
    }
}
