/*
 * Collects the purchases returned by a store query with its response code; isSuccessed is true
 * only for the OK code.
 */
package jp.quatenex.common.android.billing.google.iab3;

import java.util.ArrayList;
import java.util.List;

/** The purchases the store holds for the user (unconsumed ones), with the query's response code. */
public class GetPurchaseResult {
    private int responseCode;
    /**
     * Starts empty and grows only through addPurchase; getPurchaseList hands out this live list,
     * not a copy.
     */
    private final List<Purchase> purchaseList = new ArrayList<>();

    public GetPurchaseResult() {
    }

    public GetPurchaseResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isSuccessed() {
        return responseCode == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public List<Purchase> getPurchaseList() {
        return purchaseList;
    }

    public void addPurchase(Purchase purchase) {
        purchaseList.add(purchase);
    }
}
