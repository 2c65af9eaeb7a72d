package jp.quatenex.common.android.billing.google.util;

import jp.quatenex.common.android.billing.google.model.DeveloperPayload;

import org.json.JSONArray;

/** Packs the order data into the store's developer payload (a JSON array) and back. */
public final class PayloadUtil {
    private PayloadUtil() {
    }

    public static String makePayload(String userId, String orderId, String confirmUrl, String iabVersion, boolean consumable) {
        return new JSONArray().put(iabVersion).put(consumable).put(orderId == null ? "" : orderId)
                .put(userId == null ? "" : userId).put(confirmUrl == null ? "" : confirmUrl).toString();
    }

    /** The parts of a payload; an unreadable payload gives empty parts. */
    public static DeveloperPayload separatePayload(String payload) {
        DeveloperPayload p = new DeveloperPayload();
        try {
            JSONArray a = new JSONArray(payload);
            p.iabVersion = a.optString(0, "");
            p.consumable = a.optBoolean(1);
            p.nhnOrderId = a.optString(2, "");
            p.userId = a.optString(3, "");
            p.confirmUrl = a.optString(4, "");
        } catch (Exception ignored) {
        }
        return p;
    }
}
