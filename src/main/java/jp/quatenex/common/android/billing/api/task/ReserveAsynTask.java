/*
 * Runs the reserve step: in the background it calls the shop handler with the purchase info, turns
 * a thrown exception into an unexpected status and a null answer into a reject status, then passes
 * the reservation and result to BillingManager.onCompleteReserve on the main thread.
 */
package jp.quatenex.common.android.billing.api.task;

import android.os.AsyncTask;

import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.ReservationResult;
import jp.quatenex.common.android.billing.control.BillingManager;
import jp.quatenex.common.android.billing.model.Reservation;

/** Asks the shop to reserve an order for the purchase, then hands the answer to the manager. */
public class ReserveAsynTask extends AsyncTask<Void, Void, ReservationResult> {
    private final Reservation reservation;

    public ReserveAsynTask(Reservation reservation) {
        this.reservation = reservation;
    }

    @Override
    protected ReservationResult doInBackground(Void... params) {
        ReservationResult result = null;
        try {
            result = reservation.shopHandler.reservePurchase(reservation.purchaseInfo);
        } catch (Exception e) {
            result = new ReservationResult();
            result.status = BillingError.STATUS_UNEXPECTED;
            result.message = String.valueOf(e);
        }
        // Null means the shop refused, so the manager never receives a null result.
        if (result == null) {
            result = new ReservationResult();
            result.status = BillingError.STATUS_RESERVE_REJECT;
            result.message = "reserve rejected";
        }
        return result;
    }

    @Override
    protected void onPostExecute(ReservationResult result) {
        BillingManager.getInstance().onCompleteReserve(reservation, result);
    }
}
