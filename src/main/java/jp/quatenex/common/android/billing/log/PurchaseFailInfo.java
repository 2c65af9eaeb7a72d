/*
 * Carries the details of one failed purchase as public fields, with every string defaulting to
 * empty, plus an ordered map of extra key/value pairs. toJson turns them into the object that
 * BillingLogManager writes as one log line.
 */
package jp.quatenex.common.android.billing.log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** One failed purchase, as written to the fail log. */
public class PurchaseFailInfo {
    public long issueTime;
    public String userHash = "";
    public String orderId = "";
    public String receipt = "";
    public String productId = "";
    public String statusCode = "";
    public String statusMsg = "";
    public String confirmUrl = "";
    public String pgCode = "";
    /**
     * The LinkedHashMap keeps extras in insertion order; addExtraData with an existing key
     * replaces the value and keeps the key's original position.
     */
    public final Map<String, String> extraData = new LinkedHashMap<>();

    public void addExtraData(String key, String value) {
        extraData.put(key, value);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("issueTime", issueTime);
        json.put("userHash", userHash);
        json.put("orderId", orderId);
        json.put("receipt", receipt);
        json.put("productId", productId);
        json.put("statusCode", statusCode);
        json.put("statusMsg", statusMsg);
        json.put("confirmUrl", confirmUrl);
        json.put("pgCode", pgCode);
        // Extras become a nested object. A string field that was set to null is left out, because
        // JSONObject.put with a null value removes the key.
        json.put("extraData", new JSONObject(extraData));
        return json;
    }
}
