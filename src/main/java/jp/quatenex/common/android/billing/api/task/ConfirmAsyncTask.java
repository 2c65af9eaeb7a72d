/*
 * Runs the confirm step of a purchase. In the background it builds a URL-encoded form from the
 * ConfirmInfo, posts it to ci.confirmUrl and parses the JSON reply into a ConfirmResult; on the
 * main thread it passes ci and that result to BillingManager.onCompleteConfirm. Google V3 receipts
 * add version, product id and purchase token fields. A failure during the request or parsing
 * becomes a network status instead of being thrown, so doInBackground always returns a result.
 */
package jp.quatenex.common.android.billing.api.task;

import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.common.android.billing.control.BillingManager;
import jp.quatenex.common.android.billing.google.model.ConfirmInfoGoogleV3;
import jp.quatenex.common.android.billing.model.ConfirmInfo;
import jp.quatenex.common.android.billing.model.ConfirmResult;

import org.json.JSONObject;

/**
 * Posts the store receipt to the order's confirm URL and hands the shop's answer
 * ({"status":"0"|..,"errorCode","msg","returnParam"}) to the manager.
 */
public class ConfirmAsyncTask extends AsyncTask<Void, Void, ConfirmResult> {
    private final ConfirmInfo ci;

    public ConfirmAsyncTask(ConfirmInfo ci) {
        this.ci = ci;
    }

    @Override
    protected ConfirmResult doInBackground(Void... params) {
        ConfirmResult result = new ConfirmResult();
        // orderId is set first so even a failed result names its order.
        result.orderId = ci.nhnOrderId;
        // Optional delay from HttpUtil.apiDelayMs before contacting the server.
        HttpUtil.checkApiDelay();
        try {
            // LinkedHashMap keeps the fields in insertion order in the posted body.
            Map<String, String> form = new LinkedHashMap<>();
            form.put("orderId", ci.nhnOrderId);
            form.put("userId", ci.userId);
            form.put("signedData", ci.signedData);
            form.put("signature", ci.signature);
            // String.valueOf gives "null" for a missing gateway instead of throwing.
            form.put("pgCode", String.valueOf(ci.pg));
            if (ci instanceof ConfirmInfoGoogleV3) {
                ConfirmInfoGoogleV3 g = (ConfirmInfoGoogleV3) ci;
                form.put("iabVersion", g.iabVersion);
                form.put("productId", g.productId);
                form.put("purchaseToken", g.purchaseToken);
            }
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Null values are sent as empty strings; keys are fixed ASCII names and go in as
                // they are. Example: orderId "A 1" becomes orderId=A+1.
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(ci.confirmUrl).openConnection();
            try {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setConnectTimeout(20000);
                c.setReadTimeout(20000);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                JSONObject answer;
                // For HTTP 400 and above the body comes from the error stream, so an error reply
                // from the shop is still parsed; a null error stream ends in the catch below as a
                // network status.
                try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
                    answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // A missing status counts as "1"; a non-numeric one is also mapped to 1, so only a
                // numeric value such as "0" can give success.
                String status = answer.optString("status", "1");
                try {
                    result.status = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    result.status = 1;
                }
                result.errorCode = answer.optString("errorCode", "");
                result.message = answer.optString("msg", "");
                result.returnParam = answer.optString("returnParam", "");
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            // Any exception, such as a connect or read timeout after 20 s or a reply that is not
            // JSON, lands here and is reported as a network failure with the exception text.
            result.status = BillingError.STATUS_NETWORK;
            result.errorCode = "";
            result.message = String.valueOf(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(ConfirmResult result) {
        // Runs on the main thread after doInBackground; the manager decides what follows from the
        // confirm outcome.
        BillingManager.getInstance().onCompleteConfirm(ci, result);
    }
}
