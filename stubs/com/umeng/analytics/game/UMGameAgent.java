// Stand-in for Umeng game analytics: each call is logged with its values.
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    private static void log(String message) {
        Log.d("UMGameAgent", message);
    }

    public static void startLevel(String level) {
        log("startLevel " + level);
    }

    public static void failLevel(String level) {
        log("failLevel " + level);
    }

    public static void finishLevel(String level) {
        log("finishLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        log("setPlayerLevel " + level);
    }

    /**
     * Only logs; Umeng's game agent records this as a payment event.
     */
    public static void pay(double money, String item, int number, double price, int source) {
        log("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void use(String item, int number, double price) {
        log("use " + item + " " + number + " " + price);
    }
}
