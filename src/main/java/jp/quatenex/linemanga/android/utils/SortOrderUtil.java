/*
 * Stores per-key on/off flags as one JSON string under the preference `sort_order_list`, where
 * value 0 means enabled and 1 disabled. Both reader and writer parse the whole list, and the
 * writer saves it back after each change.
 */
package jp.quatenex.linemanga.android.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

import timber.log.Timber;

public class SortOrderUtil {

    // The serialized names are the keys of the JSON stored in the preferences
    public static class SortOrderList {
        @SerializedName("a")
        public List<SortOrder> orders;
    }

    /**
     * When `b` is missing from the JSON, Gson leaves `value` at 0, so the entry counts as enabled.
     */
    public static class SortOrder {
        @SerializedName("a")
        public String key;
        @SerializedName("b")
        public int value; // 0 : enabled  1 : disabled
    }

    /**
     * Returns null when nothing is stored, when the JSON does not parse, or when it parses to
     * null.
     */
    public static List getSortOrderList(FragmentActivity activity) {
        String json = PrefUtils.getInstance(activity).preferences.getString("sort_order_list", "");
        List<SortOrder> sortOrderList = null;

        if (TextUtils.isEmpty(json)) {
            return sortOrderList;
        }

        Gson gson = new Gson();

        try {
            SortOrderList sortOrders = gson.fromJson(json, SortOrderList.class);
            if (sortOrders != null) {
                sortOrderList = sortOrders.orders;
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }

        return sortOrderList;
    }

    /**
     * False for an empty key or a key that is not stored; the first entry with the key decides.
     */
    public static boolean isSortOrderEnabled(FragmentActivity activity, String key) {
        boolean isEnabled = false;

        if (TextUtils.isEmpty(key)) {
            return isEnabled;
        }

        List<SortOrder> sortOrderList = getSortOrderList(activity);

        if (sortOrderList != null && sortOrderList.size() > 0) {
            for (SortOrder sortOrder : sortOrderList) {
                if (key.equals(sortOrder.key)) {
                    if (sortOrder.value == 0) {
                        isEnabled = true;
                    }
                    break;
                }
            }
        }

        return isEnabled;
    }

    /**
     * Example: stored `{"a":[{"a":"x","b":1}]}` with `setSortOrder(x, true)` gives status 0, the
     * entry changes, and `{"a":[{"a":"x","b":0}]}` is saved.
     */
    public static void setSortOrder(FragmentActivity activity, String key, boolean enabled) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        int status = 1; // 0 : enabled  1 : disabled

        if (enabled) {
            status = 0;
        }

        List<SortOrder> sortOrderList = getSortOrderList(activity);

        if (sortOrderList == null) {
            sortOrderList = new ArrayList<>();
        }

        boolean found = false;

        if (sortOrderList.size() > 0) {
            // There is no break, so duplicate entries with the key are all updated; a first match
            // that already holds the status returns before any save.
            for (SortOrder sortOrder : sortOrderList) {
                if (key.equals(sortOrder.key)) {
                    if (status == sortOrder.value) {
                        // No change, nothing to save
                        return;
                    }
                    sortOrder.value = status;
                    found = true;
                }
            }
        }

        if (!found) {
            SortOrder sortOrder = new SortOrder();
            sortOrder.value = status;
            sortOrder.key = key;
            sortOrderList.add(sortOrder);
        }

        try {
            Gson gson = new Gson();
            SortOrderList sortOrders = new SortOrderList();
            sortOrders.orders = sortOrderList;

            String json = gson.toJson(sortOrders);
            // `apply()` writes asynchronously, but a following read in the same process sees the
            // new value.
            PrefUtils.getInstance(activity).preferences.edit().putString("sort_order_list", json).apply();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }
}
