/*
 * Immutable value holding what a confirm call needs: the confirm URL, the order id, the user id,
 * the store's signed receipt data with its signature, and the payment gateway.
 */
package jp.quatenex.common.android.billing.model;

import jp.quatenex.common.android.billing.PG;

/** What is sent to the shop's confirm URL: the order and the store's signed receipt. */
public class ConfirmInfo {
    public final String confirmUrl;
    public final String nhnOrderId;
    public final String userId;
    public final String signedData;
    public final String signature;
    public final PG pg;

    public ConfirmInfo(String confirmUrl, String nhnOrderId, String userId, String signedData, String signature, PG pg) {
        this.confirmUrl = confirmUrl;
        this.nhnOrderId = nhnOrderId;
        this.userId = userId;
        this.signedData = signedData;
        this.signature = signature;
        this.pg = pg;
    }

    @Override
    public String toString() {
        // Leaves out userId, signedData and signature, so printing the object shows only the
        // order, the URL and the gateway.
        return getClass().getSimpleName() + "{orderId=" + nhnOrderId + ", confirmUrl=" + confirmUrl + ", pg=" + pg + "}";
    }
}
