package jp.quatenex.common.android.billing.google.model;

import jp.quatenex.common.android.billing.model.ConfirmInfo;

/** A purchase kept until it is done: step 3 waits for the confirm, step 4 for the consume. */
public class PurchaseDbData {
    public final ConfirmInfo ci;
    public final int purchaseStep;
    public final long updateTime;

    public PurchaseDbData(ConfirmInfo ci, int purchaseStep, long updateTime) {
        this.ci = ci;
        this.purchaseStep = purchaseStep;
        this.updateTime = updateTime;
    }
}
