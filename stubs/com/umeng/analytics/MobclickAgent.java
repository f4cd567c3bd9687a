// Stand-in for Umeng analytics: each call is logged with its values.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    /**
     * Only logs; Umeng records it as an event with value.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, "onEventValue " + eventId + " " + map + " " + value);
    }
}
