/*
 * Outcome of a restore, built by one of two constructors. The error constructor sets result to
 * false, with an empty list and an empty returnParam. The success constructor sets result to true
 * and stores the given list and param.
 */
package jp.quatenex.common.android.billing.restore.model;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.billing.BillingError;

/** The end of a restore: the restored receipts, or the error. */
public class RestoreResult {
    public final boolean result;
    public final List<String> restoredList;
    public final String returnParam;
    public final BillingError error;

    public RestoreResult(BillingError error) {
        this.result = false;
        this.restoredList = new ArrayList<>();
        this.returnParam = "";
        this.error = error;
    }

    public RestoreResult(List<String> restoredList, String returnParam) {
        this.result = true;
        this.restoredList = restoredList;
        this.returnParam = returnParam;
        // On success the error is a BillingError with step 0 and status 0, so error is never null
        // on either path.
        this.error = new BillingError(0, 0);
    }
}
