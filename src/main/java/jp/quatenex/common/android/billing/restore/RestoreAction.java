/*
 * Runs a restore of earlier store purchases off the main thread. start stores the request,
 * listener and completion callback, then runs the subclass's onStartRestore on a new thread. The
 * subclass gathers receipts and either calls confirmRestore, which POSTs them and reads a JSON
 * status, or calls onSuccess or onFail itself. Every outcome goes through finish, which posts to
 * the main looper so that onPostRestore, the listener and onFinished run in that order. start
 * overwrites the three fields on every call.
 */
package jp.quatenex.common.android.billing.restore;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.restore.model.RestoreListener;
import jp.quatenex.common.android.billing.restore.model.RestoreReceipt;
import jp.quatenex.common.android.billing.restore.model.RestoreRequest;
import jp.quatenex.common.android.billing.restore.model.RestoreResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A restore for one gateway: onStartRestore (on a worker thread) collects the store's receipts and
 * calls confirmRestore, onSuccess or onFail; the result reaches the listener on the main thread.
 */
public abstract class RestoreAction {
    protected RestoreRequest restoreRequest;
    private RestoreListener listener;
    private Runnable onFinished;

    /** Runs the restore; onFinished runs after the listener was told. */
    public final void start(RestoreRequest request, RestoreListener listener, Runnable onFinished) {
        this.restoreRequest = request;
        this.listener = listener;
        this.onFinished = onFinished;
        // Each start creates its own thread named billing-restore; the caller returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onStartRestore();
                } catch (Exception e) {
                    // An exception escaping onStartRestore ends the restore as a step 3 failure,
                    // with the exception's text as the reason.
                    onFail(3, BillingError.STATUS_UNEXPECTED, String.valueOf(e));
                }
            }
        }, "billing-restore").start();
    }

    protected abstract void onStartRestore();

    protected abstract void onPostRestore();

    /** Sends the receipts to the request's confirm URL ({"status":"0"} means accepted). */
    protected void confirmRestore(RestoreReceipt receipt) {
        // A null or empty URL fails at step 4 with status 1 and makes no network call.
        if (restoreRequest.confirmUrl == null || restoreRequest.confirmUrl.isEmpty()) {
            onFail(4, 1, "no_confirm_url");
            return;
        }
        try {
            JSONArray receipts = new JSONArray();
            // Signed data and signature are paired by index; addReceiptInfo fills both lists
            // together. For example, two receipts become
            // [{"signedData":a,"signature":x},{"signedData":b,"signature":y}].
            for (int i = 0; i < receipt.signedDataList.size(); i++) {
                receipts.put(new JSONObject().put("signedData", receipt.signedDataList.get(i))
                        .put("signature", receipt.signatureList.get(i)));
            }
            // Both form values are URL-encoded, so the quotes, braces and ampersands inside the
            // JSON array can't break the form body.
            String body = "iabVersion=" + URLEncoder.encode(receipt.iabVersion, "UTF-8")
                    + "&receipts=" + URLEncoder.encode(receipts.toString(), "UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(restoreRequest.confirmUrl).openConnection();
            try {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
                JSONObject answer;
                // For status 400 and above the error body is read instead, so a JSON error answer
                // still reaches the status check below.
                try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
                    answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // Only a status that reads as "0" is accepted; a numeric 0 also passes, because
                // optString turns it into "0".
                if ("0".equals(answer.optString("status"))) {
                    onSuccess(receipt.signedDataList, restoreRequest.returnParam);
                } else {
                    // A rejection by the server gives step 4, status 1, and the server's errorCode
                    // as the reason, or confirm_fail when that key is absent.
                    onFail(4, 1, answer.optString("errorCode", "confirm_fail"));
                }
            } finally {
                // disconnect runs whether the exchange succeeded or threw.
                c.disconnect();
            }
        } catch (Exception e) {
            // Any exception in building, sending or parsing, bad JSON included, is reported as a
            // network status at step 4.
            onFail(4, BillingError.STATUS_NETWORK, String.valueOf(e));
        }
    }

    protected void onSuccess(List<String> restored, String returnParam) {
        finish(new RestoreResult(restored, returnParam));
    }

    protected void onFail(int step, int status, String reason) {
        finish(new RestoreResult(new BillingError(step, status, reason)));
    }

    private void finish(final RestoreResult result) {
        // The result is declared final so the posted Runnable can capture it; listeners are
        // therefore always called on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Subclass cleanup runs before the listener sees the result, and onFinished runs
                // last, after both.
                onPostRestore();
                if (listener != null) {
                    listener.onRestoreResult(result);
                }
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        });
    }
}
