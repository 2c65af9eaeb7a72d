package jp.quatenex.common.android.billing.restore.model;

import jp.quatenex.common.android.billing.PG;

/** A restore of earlier store purchases: the gateway, where the receipts are confirmed, and the caller's returnParam. */
public class RestoreRequest {
    public PG pg = PG.GOOGLE;
    public String confirmUrl = "";
    public String returnParam = "";
}
