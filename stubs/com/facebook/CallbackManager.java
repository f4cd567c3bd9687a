// Stand-in for Facebook's CallbackManager: hands an activity result to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> mCallbacks = new HashMap<>();

    /** RESULT_OK gives onSuccess with what toResult makes of the answer, or onError when it makes null. */
    public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback,
                                          Function<Intent, RESULT> toResult) {
        mCallbacks.put(requestCode, (resultCode, data) -> {
            RESULT result = resultCode == Activity.RESULT_OK ? toResult.apply(data) : null;
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (result == null) {
                callback.onError(new FacebookException("no result, code " + resultCode));
            } else {
                callback.onSuccess(result);
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.accept(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
