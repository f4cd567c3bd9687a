/*
 * Acts as the Play Store billing service for the tests: bind() registers a new instance with
 * Robolectric as the service behind the billing bind intent and returns it, so a test can check
 * what the activity asked for. Every answer carries response code 0. A buy request records its SKU
 * in mBuying; the purchase list is always empty, and calls the tests do not exercise return a
 * fixed 0 or null.
 */
package com.tornelor.burgermaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Play Store's billing service as a test binds it, before the activity is built: it lists one SKU. */
class TestStore extends IInAppBillingService.Stub {
    /**
     * The tests compare GetIAPLocalInfo(SKU) against PRICE, so these two constants must match what
     * getSkuDetails reports.
     */
    static final String SKU = "iap_coin_1";
    static final String PRICE = "$0.99";
    /**
     * Written by getBuyIntent on the binder call and read by the test afterwards; it stays null
     * until a purchase is started.
     */
    String mBuying;

    static TestStore bind() {
        TestStore store = new TestStore();
        // Only a bind with an equal intent, the billing action aimed at the com.android.vending
        // package, is answered with this store.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "BillingService"), store);
        return store;
    }

    private static Bundle answer() {
        // Every bundle answer starts from response code 0, which the billing code reads as
        // success.
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        // Assumes the request carries ITEM_ID_LIST; only iap_coin_1 is described, so asking for
        // {"iap_coin_1", "iap_unknown"} returns one JSON entry and asking only for others returns
        // an empty list.
        if (skus.getStringArrayList("ITEM_ID_LIST").contains(SKU)) {
            details.add("{\"productId\":\"" + SKU + "\",\"price\":\"" + PRICE + "\"}");
        }
        Bundle bundle = answer();
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        mBuying = sku;
        Bundle bundle = answer();
        // The pending intent is what the activity launches for the purchase; the test answers it
        // by hand through callOnActivityResult.
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("com.android.vending.BUY"), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        Bundle bundle = answer();
        // All three lists are present but empty, so a query for owned items always finds nothing
        // to restore or consume.
        for (String key : new String[] {"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
            bundle.putStringArrayList(key, new ArrayList<String>());
        }
        return bundle;
    }

    public int consumePurchase(int apiVersion, String packageName, String token) {
        return 0;
    }

    public int stub(int apiVersion, String packageName, String type) {
        return 0;
    }

    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku,
                                           String type, String payload) {
        return null;
    }

    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                         String payload, Bundle extra) {
        return null;
    }

    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extra) {
        return null;
    }

    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extra) {
        return 0;
    }
}
