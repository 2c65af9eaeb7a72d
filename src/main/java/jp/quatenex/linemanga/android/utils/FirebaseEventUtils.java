/*
 * Logs Firebase Analytics events named after the item, with item id and item name both set to that
 * name and the category set to "none". logPurchase also adds an integer price with JPY as the
 * currency. Both methods do nothing while the application's firebaseAnalytics field is null.
 */
package jp.quatenex.linemanga.android.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.quatenex.linemanga.android.LineManga;

public class FirebaseEventUtils {
    public static void logSelectItem(String itemName) {
        FirebaseAnalytics firebaseAnalytics = LineManga.getInstance().firebaseAnalytics;
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", itemName);
            bundle.putString("item_name", itemName);
            bundle.putString("item_category", "none");
            // The event name is itemName itself, so each item becomes its own event type.
            firebaseAnalytics.logEvent(itemName, bundle);
        }
    }

    public static void logPurchase(String itemName, int price) {
        FirebaseAnalytics firebaseAnalytics = LineManga.getInstance().firebaseAnalytics;
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", itemName);
            bundle.putString("item_name", itemName);
            bundle.putString("item_category", "none");
            bundle.putInt("price", price);
            bundle.putString("currency", "JPY");
            firebaseAnalytics.logEvent(itemName, bundle);
        }
    }
}
