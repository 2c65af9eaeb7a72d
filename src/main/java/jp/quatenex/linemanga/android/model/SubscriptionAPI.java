/*
 * Manages the user's subscriptions through the API. It fetches the subscription list and the
 * new-episode list with GET requests. Each subscribe or unsubscribe method puts a single id under
 * a key chosen by content kind (product_id, webtoons_id or indies_product_id). Subscribe methods
 * pass that map to createOrUpdate and unsubscribe methods pass it to delete, and both post it as a
 * form. Neither posting method returns anything, so success is shown only by the absence of an
 * exception.
 */
package jp.quatenex.linemanga.android.model;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import jp.quatenex.linemanga.android.data.SubscriptionListResult;
import jp.quatenex.linemanga.android.data.SubscriptionNewEpisodeListResult;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.exception.InvalidResponseException;

import org.json.JSONException;

public class SubscriptionAPI extends APIBase {

    public SubscriptionAPI(Context context) {
        super(context);
    }

    public SubscriptionListResult getList() throws IOException, AuthException {
        return getAPIClient().get("/api/subscription/subscription_list", SubscriptionListResult.class);
    }

    public SubscriptionNewEpisodeListResult getNewEpisodeList() throws IOException, AuthException {
        return getAPIClient().get("/api/subscription/new_episode_list", SubscriptionNewEpisodeListResult.class);
    }

    public void subscribeProduct(String productId) throws IOException, AuthException, InvalidResponseException, JSONException {
        HashMap<String, String> params = new HashMap <>();
        // String.valueOf turns a null id into the text "null" rather than throwing.
        params.put("product_id", String.valueOf(productId));
        createOrUpdate(params);
    }

    public void subscribeWebtoons(String webtoonsId) throws IOException, AuthException, InvalidResponseException, JSONException {
        HashMap<String, String> params = new HashMap <>();
        params.put("webtoons_id", String.valueOf(webtoonsId));
        createOrUpdate(params);
    }

    public void subscribeIndiesProduct(String indiesProductId) throws IOException, AuthException, InvalidResponseException, JSONException {
        HashMap<String, String> params = new HashMap <>();
        params.put("indies_product_id", String.valueOf(indiesProductId));
        createOrUpdate(params);
    }

    private void createOrUpdate(HashMap<String, String> params) throws IOException, AuthException, InvalidResponseException, JSONException {
        // The third argument is null and the response is discarded. Failures surface only as the
        // declared exceptions.
        getAPIClient().postForm("/api/subscription/create_or_update", params, null);
    }

    public void unsubscribeProduct(String productId) throws IOException, AuthException, InvalidResponseException, JSONException {
        HashMap<String, String> params = new HashMap <>();
        params.put("product_id", String.valueOf(productId));
        // Uses the same key as subscribeProduct, so the server can match the entry to remove.
        delete(params);
    }

    public void unsubscribeWebtoons(String webtoonsId) throws IOException, AuthException, InvalidResponseException, JSONException {
        HashMap<String, String> params = new HashMap <>();
        params.put("webtoons_id", String.valueOf(webtoonsId));
        delete(params);
    }

    public void unsubscribeIndiesProduct(String indiesProductId) throws IOException, AuthException, InvalidResponseException, JSONException {
        HashMap<String, String> params = new HashMap <>();
        params.put("indies_product_id", String.valueOf(indiesProductId));
        delete(params);
    }

    private void delete(HashMap<String, String> params) throws IOException, AuthException, InvalidResponseException, JSONException {
        // Removal is also sent as a form POST, to a different path, and not as an HTTP DELETE.
        getAPIClient().postForm("/api/subscription/delete", params, null);
    }
}
