/*
 * Follows or unfollows a product with a request chosen by item type and the follow flag, and hands
 * the caller's callback to the request.
 */
package jp.quatenex.linemanga.android.utils;

import jp.quatenex.linemanga.android.api.SubscriptionApi;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.network.Status;
import jp.quatenex.linemanga.android.network.ApiCallback;

import retrofit2.Call;

public class SubscriptionTaskHelper {
    // Subscribe or unsubscribe (register or delete follow)
    public static void updateSubscription(ItemType type, String id, boolean isFollowing, ApiCallback callback) {
        SubscriptionApi subscriptionApi = LegacyApi.Companion.createApi(SubscriptionApi.class);
        Call apiCall = null;
        if (type == ItemType.PRODUCT) {
            // A true `isFollowing` creates or updates the subscription, and false deletes it.
            apiCall = isFollowing ? subscriptionApi.createOrUpdateIntegratedProduct(id) : subscriptionApi.deleteIntegratedProduct(id);
        } else if (type == ItemType.INDIES_PRODUCT) {
            apiCall = isFollowing ? subscriptionApi.createOrUpdateIndiesProduct(id) : subscriptionApi.deleteIndiesProduct(id);
        }
        // Types other than the two product types send no request; the callback at once gets a 503
        // failure on the calling thread.
        if (apiCall == null) {
            callback.failure(new ApiResponse(new Status(null, "503", "Service Unavailable")));
        } else {
            apiCall.enqueue(callback);
        }
    }
}
