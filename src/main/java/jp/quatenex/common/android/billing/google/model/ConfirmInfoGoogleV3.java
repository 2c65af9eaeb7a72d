package jp.quatenex.common.android.billing.google.model;

import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.model.ConfirmInfo;

/** A Google Play receipt to confirm, with what is needed to consume it afterwards. */
public class ConfirmInfoGoogleV3 extends ConfirmInfo {
    public final String iabVersion;
    public final String productId;
    public final String purchaseToken;
    public final boolean consumable;
    /** Set for test purchases that never went through the store (nothing to consume). */
    public boolean virtualConfirm;

    public ConfirmInfoGoogleV3(String confirmUrl, String nhnOrderId, String userId, String signedData, String signature,
                               PG pg, String iabVersion, String productId, String purchaseToken, boolean consumable) {
        super(confirmUrl, nhnOrderId, userId, signedData, signature, pg);
        this.iabVersion = iabVersion;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.consumable = consumable;
    }
}
