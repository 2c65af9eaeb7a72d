/*
 * Play Billing purchase-query listener that forwards the BillingResult and purchase list, with a
 * stored ca owner and X9 request, to ca.a or ca.b.
 */
package app.dispatch3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.X9;
import com.inmobi.media.ca;

import java.util.List;

public final class PurchaseResponseCallback implements PurchasesResponseListener {

    public final int branch;
    public final X9 request;
    public final ca owner;

    public PurchaseResponseCallback(ca owner, X9 request, int i) {
        this.branch = i;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
        switch (this.branch) {
            case 0:
                ca.a(this.owner, this.request, billingResult, purchasesList);
                return;
            default:
                ca.b(this.owner, this.request, billingResult, purchasesList);
                return;
        }
    }
}
